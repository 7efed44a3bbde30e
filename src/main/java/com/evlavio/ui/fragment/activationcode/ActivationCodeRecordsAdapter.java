/*
 * Lists one section's activation codes as plain rows with no headers. Each row shows the code, a
 * date line, a face value on the Philippines path and an activate button. The caller chooses the
 * date line: the string resource in activationExpiryTextCode is the format, and
 * isReadyForActivation picks whether validTo or validFrom fills it. Button state follows each
 * code's isEnableActivated, and taps go to this class's own OnActivateCodeClickListener.
 */
package com.evlavio.ui.fragment.activationcode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlavio.R;
import com.evlavio.model.activatecode.ActivationCode;
import com.evlavio.ui.util.CommonUtils;
import com.evlavio.ui.util.Country;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActivationCodeRecordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ActivationCode> activationCodes;
    private OnActivateCodeClickListener onActivateCodeClickListener;
    /**
     * String resource id used in bind as a format that takes one formatted date.
     */
    private final int activationExpiryTextCode;
    /**
     * When true the row shows validTo, when the window closes; when false it shows validFrom, when
     * the window opens.
     */
    private boolean isReadyForActivation;

    public ActivationCodeRecordsAdapter(Context context, List<ActivationCode> activationCodes, OnActivateCodeClickListener onActivateCodeClickListener, int activationExpiryTextCode, boolean isReadyForActivation) {
        this.context = context;
        this.activationCodes = activationCodes;
        this.onActivateCodeClickListener = onActivateCodeClickListener;
        this.activationExpiryTextCode = activationExpiryTextCode;
        this.isReadyForActivation = isReadyForActivation;
    }

    @NonNull
    @Override
    public CodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating against parent with attachToRoot false applies the parent's layout params
        // without adding the view; RecyclerView attaches it later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_snippet_code, parent, false);
        return new CodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((CodeViewHolder) holder).bind(activationCodes.get(position));
    }

    @Override
    public int getItemCount() {
        // Rows map one to one onto list entries, so a position indexes activationCodes directly.
        return activationCodes.size();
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
            dateFormatter = new SimpleDateFormat(datePattern, Locale.US);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final ActivationCode activationCode) {
            codeTextView.setText(activationCode.getCode());
            String message = context.getString(activationExpiryTextCode);
            // On the INDONESIA-name path the raw validTo string is shown and no date is parsed.
            if ("philippines".equalsIgnoreCase(Country.INDONESIA.getName())) {
                codeExpiryTextView.setText(activationCode.getValidTo());
            } else {
                String date;
                if (isReadyForActivation) {
                    date = activationCode.getValidTo();
                } else {
                    date = activationCode.getValidFrom();
                }
                // Example: with isReadyForActivation false, validFrom is parsed by Date(String),
                // formatted as dd MMM yyyy in Locale.US and placed into the message; Date(String)
                // throws IllegalArgumentException on text it cannot read.
                codeExpiryTextView.setText(String.format(message, dateFormatter.format(new Date(date))));
            }
            if ("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
                String faceValue = CommonUtils.getCurrency("philippines") + " " + activationCode.getTotalValue();
                activationFaceValue.setText(faceValue);
                activationFaceValue.setVisibility(View.VISIBLE);
            }
            // The tag carries the code bound now, so after recycling a tap reports the current
            // code, not an earlier one.
            codeActivateTextView.setTag(activationCode);
            // A ready code gets the ready background and accepts taps; otherwise the button is
            // disabled with the not-ready look.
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
     * Joins the currency for code with amount: a line break on the VIETNAM-name path, a space on
     * the PHILIPPINES-name path, and a dot and a space otherwise.
     */
    private String countrySpecificCurrencyWithAmount(String code, String amount) {

        if ("philippines".equalsIgnoreCase(Country.VIETNAM.getName())) {
            return CommonUtils.getCurrency(code) + "\n" + amount;
        } else if ("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
            return CommonUtils.getCurrency(code) + " " + amount;
        }

        return CommonUtils.getCurrency(code) + ". " + amount;

    }

    /**
     * interface Listener
     */
    public interface OnActivateCodeClickListener {

        void activateCodeClicked(ActivationCode activationCode);
    }
}
