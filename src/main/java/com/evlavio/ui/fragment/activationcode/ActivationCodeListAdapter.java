/*
 * Renders a header-to-codes map as one flat RecyclerView list in which each header row is followed
 * by that header's codes, with sections in the map's iteration order. getItemCount,
 * getItemViewType and getItem all walk the map the same way, so a position resolves consistently
 * as long as the map is not changed between calls. Header rows show the map key, translated on one
 * country path. Code rows show the code, its expiry and an activate button whose taps go to
 * OnActivateCodeClickListener.
 */
package com.evlavio.ui.fragment.activationcode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlavio.R;
import com.evlavio.model.activatecode.ActivationCode;
import com.evlavio.ui.util.CommonUtils;
import com.evlavio.ui.util.Country;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ActivationCodeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;
  /**
   * Distinct view-type ids; getItemViewType returns one of these two, or -1 for a position past
   * the last row.
   */
  private final static int TYPE_CODE = 8000;
  private final static int TYPE_HEADER = 8001;
  private OnActivateCodeClickListener onActivateCodeClickListener;

  /**
   * Stored by reference as passed; the fragment builds a new map and a new adapter on each
   * refresh.
   */
  private HashMap<String, List<ActivationCode>> activationCodeMap;

  ActivationCodeListAdapter(Context context, HashMap<String, List<ActivationCode>> activationCodeMap, OnActivateCodeClickListener onActivateCodeClickListener) {
    this.context = context;
    this.activationCodeMap = activationCodeMap;
    this.onActivateCodeClickListener = onActivateCodeClickListener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // Stays null for any view type other than the two constants.
    RecyclerView.ViewHolder viewHolder = null;
    View view;
    switch (viewType) {

      case TYPE_HEADER:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_snippet_code_header, null, false);
        viewHolder = new HeaderViewHolder(view);
        break;
      case TYPE_CODE:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_snippet_code, null, false);
        viewHolder = new CodeViewHolder(view);
        break;
    }

    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    // getItem and getItemViewType resolve the same position by the same walk, so the cast below
    // matches the holder type.
    Object obj = getItem(position);
    switch (holder.getItemViewType()) {

      case TYPE_HEADER:
        ((HeaderViewHolder) holder).bind((String) obj);
        break;
      case TYPE_CODE:
        ((CodeViewHolder) holder).bind((ActivationCode) obj);
        break;
    }
  }

  @Override
  public int getItemCount() {

    // Each non-null section adds one header row plus one row per code. Example: READY with 2 codes
    // and NOT READY with 1 gives 3 + 2 = 5 rows.
    int codesIndex = 0;
    for (String header : activationCodeMap.keySet()) {//Iterate every HEADER in Main HashMap
      List<ActivationCode> activationCodes = activationCodeMap.get(header);//Get ActivationCodes List using HEADER in MAP
      if (activationCodes != null) {
        codesIndex++;//Add a header for every Category
        codesIndex += activationCodes.size();//Add item for every Codes
      }
    }
    return codesIndex;
  }

  @Override
  public int getItemViewType(int position) {

    // Spends one position on each header and one on each code. Example: if READY with 2 codes
    // comes before NOT READY in iteration, position 3 passes header 0 and codes 1 and 2, then
    // lands on the second header.
    for (String header : activationCodeMap.keySet()) {//Iterate every HEADER in Main HashMap
      if (position == 0) {
        return TYPE_HEADER;
      }
      position--;
      List<ActivationCode> activationCodes = activationCodeMap.get(header);//Get ActivationCodes List using HEADER in MAP
      for (int j = 0; j < activationCodes.size(); j++) {
        if (position == 0) {
          return TYPE_CODE;
        }
        position--;//Now One item consumed, Remove That
      }
    }
    return -1;
  }

  /**
   * Same walk as getItemViewType, but returns the header key or the code itself; returns null past
   * the last row.
   */
  public Object getItem(int position) {
    for (String header : activationCodeMap.keySet()) {//Iterate every HEADER in Main HashMap
      if (position == 0) {
        return header;//Return the HEADER
      }
      position--;
      List<ActivationCode> codeList = activationCodeMap.get(header);//Get ActivationCodes List using HEADER in MAP
      for (ActivationCode activationCode : codeList) {
        if (position == 0) {
          return activationCode;//Return the ActivationCode
        }
        position--;//Now One item consumed, Remove That
      }
    }
    return null;
  }


  //Header View Holder
  public class HeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.headerTextView)
    TextView headerTextView;

    public HeaderViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    /**
     * Under the VIETNAM-name check the two fixed English keys are replaced by localized strings;
     * under any other check the key is shown as stored.
     */
    public void bind(String header) {
      if ("philippines".equalsIgnoreCase(Country.VIETNAM.getName())) {
        if (header.equalsIgnoreCase("READY FOR ACTIVATION")) {
          headerTextView.setText(context.getString(R.string.ready_for_activation));
        } else if (header.equalsIgnoreCase("NOT READY FOR ACTIVATION")) {
          headerTextView.setText(context.getString(R.string.not_ready_for_activation));
        }
      } else {
        headerTextView.setText(header);
      }

      // The header colours change only on the INDONESIA-name path.
      if ("philippines".equalsIgnoreCase(Country.INDONESIA.getName())) {
        headerTextView.setTextColor(context.getResources().getColor(R.color.grey_1000b));
        headerTextView.setBackgroundColor(context.getResources().getColor(R.color.colorSecondaryColor));
      }
    }
  }


  //Code View Holder
  public class CodeViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.codeTextView)
    TextView codeTextView;

    @BindView(R.id.codeExpiryTextView)
    TextView codeExpiryTextView;

    @BindView(R.id.codeActivateTextView)
    TextView codeActivateTextView;

    @BindView(R.id.activationFaceValue)
    TextView activationFaceValue;

    private SimpleDateFormat dateFormatter;
    private final String datePattern = "dd MMM yyyy";

    public CodeViewHolder(View itemView) {
      super(itemView);
      // Locale.US keeps month abbreviations in English whatever the device language.
      dateFormatter = new SimpleDateFormat(datePattern, Locale.US);
      ButterKnife.bind(this, itemView);
    }

    public void bind(final ActivationCode activationCode) {
      codeTextView.setText(activationCode.getCode());
      // expires_on_s serves as a format string filled with the formatted date.
      String expiresOn = context.getString(R.string.expires_on_s);
      if ("philippines".equalsIgnoreCase(Country.INDONESIA.getName())) {
        codeExpiryTextView.setText(activationCode.getValidTo());
      } else {
        // validTo goes through the Date(String) constructor, which throws IllegalArgumentException
        // for text it cannot read, and is then reformatted as dd MMM yyyy.
        codeExpiryTextView.setText(String.format(expiresOn, dateFormatter.format(new Date(activationCode.getValidTo()))));
      }
      if ("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
        String faceValue = CommonUtils.getCurrency("philippines") + " " + activationCode.getTotalValue();
        activationFaceValue.setText(faceValue);
        activationFaceValue.setVisibility(View.VISIBLE);
      }
      // The tag carries the code bound now, so after recycling a tap reports the current code.
      codeActivateTextView.setTag(activationCode);
      // The enabled state comes from the flag the fragment set: ready codes take taps and get the
      // ready look, all others are disabled.
      if ("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
        if (activationCode.isEnableActivated()) {
          codeActivateTextView.setEnabled(true);
          codeActivateTextView.setBackgroundResource(R.drawable.background_activate_ready_snippet);
        } else {
          codeActivateTextView.setEnabled(false);
          codeActivateTextView.setBackgroundResource(R.drawable.background_activate_not_ready_snippet);
        }
      } else {
        if (activationCode.isEnableActivated()) {
          codeActivateTextView.setEnabled(true);
          codeActivateTextView.setBackgroundColor(context.getResources().getColor(R.color.light_green_900));
        } else {
          codeActivateTextView.setEnabled(false);
          codeActivateTextView.setBackgroundColor(context.getResources().getColor(R.color.grey_400));
        }
      }

      codeActivateTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onActivateCodeClickListener.activateCodeClicked((ActivationCode) v.getTag());
        }
      });


    }


  }

  /**
   * interface Listener
   */
  public interface OnActivateCodeClickListener {

    /**
     * Gets the code whose activate button was tapped; ActivateCodeListFragment implements it.
     */
    void activateCodeClicked(ActivationCode activationCode);
  }
}
