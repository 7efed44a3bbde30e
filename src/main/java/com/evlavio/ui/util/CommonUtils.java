/*
 * Static helpers shared by screens and presenters. They cover network status, classifying and
 * validating a user name as e-mail or mobile, and normalizing mobiles to the +63 form. They also
 * cover toasts, trimmed field text, date conversion and validity checks, currency labels and
 * formatting, and grouping vouchers by amount. The class holds no mutable state, and every parse
 * or format creates a new SimpleDateFormat. Validity checks compare against today's midnight, so a
 * bound parsed without a time covers its whole day.
 */
package com.evlavio.ui.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import com.evlavio.model.voucher.Voucher;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class CommonUtils {

    /**
     * Used only by prefixCountryCode.
     */
    private static final String COUNTRY_CODE = "+63";

    public static boolean checkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives false, as does a network that exists but is not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /** A user name with an '@' is taken for an e-mail address, anything else for a mobile number. */
    public static boolean isEmail(String text) {
        return text != null && text.contains("@");
    }

    public static boolean isValidEmail(String email) {
        // Must match Android's e-mail pattern in full; null gives false.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** 10 to 13 digits, with or without a leading '+'. */
    public static boolean isValidMobile(String mobile) {
        return mobile != null && mobile.matches("\\+?[0-9]{10,13}");
    }

    public static boolean isValidUsername(String username) {
        // The '@' alone decides which rule applies. For example, 0917-123-4567 has no '@', so it
        // is checked as a mobile and fails because of the dashes.
        return isEmail(username) ? isValidEmail(username) : isValidMobile(username);
    }

    /** "09171234567" and "9171234567" both become "+639171234567"; a number with '+' is kept. */
    public static String prefixCountryCode(String mobile) {
        // mobile must not be null. Only one leading zero is dropped, and a number already starting
        // with '+' is never changed.
        if (mobile.startsWith("+")) {
            return mobile;
        }
        return COUNTRY_CODE + (mobile.startsWith("0") ? mobile.substring(1) : mobile);
    }

    public static void makeToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean textIsEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static String getString(EditText editText) {
        // Trims surrounding spaces, so a field holding only spaces reads as empty.
        return editText.getText().toString().trim();
    }

    /** The picker's "dd/MM/yyyy" as the server's "yyyy-MM-dd". */
    public static String getStringDob(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    .format(new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(date));
        } catch (ParseException e) {
            // Text that does not parse as dd/MM/yyyy is returned unchanged, so the server may
            // receive the picker's format.
            return date;
        }
    }

    /** True when today lies from validFrom to validTo, both days included ("dd MMM yyyy"). */
    public static boolean isCurrentDateInBetweenDates(String validFrom, String validTo) {
        // Both bounds parse to midnight, and today is cut to midnight too. A validTo of today
        // therefore still counts even late in the day.
        Date today = today();
        Date from = parseDate(validFrom);
        Date to = parseDate(validTo);
        // A missing or unparseable bound gives false rather than an exception.
        return from != null && to != null && !today.before(from) && !today.after(to);
    }

    public static boolean isCurrentDateBeforeValidFrom(String validFrom) {
        Date from = parseDate(validFrom);
        // True only when validFrom parses and lies after today's midnight; a null or unreadable
        // date gives false.
        return from != null && today().before(from);
    }

    public static String getCurrency(String country) {
        // Matches the Country names ignoring case. An unknown or null country gives an empty
        // string, so formatAmount then starts with a space.
        if (Country.PHILIPPINES.getName().equalsIgnoreCase(country)) {
            return "PHP";
        } else if (Country.INDONESIA.getName().equalsIgnoreCase(country)) {
            return "Rp";
        } else if (Country.VIETNAM.getName().equalsIgnoreCase(country)) {
            return "VND";
        }
        return "";
    }

    /** 1500 gives "1,500". */
    public static String formatCurrency(Long amount) {
        // Grouping always uses US separators, whatever the device locale, and amount must not be
        // null.
        return NumberFormat.getIntegerInstance(Locale.US).format(amount);
    }

    /** "PHP 1,000": a voucher's amount with its country's currency. */
    public static String formatAmount(Voucher voucher) {
        return getCurrency(voucher.getCountry()) + " " + formatCurrency(voucher.getAmount());
    }

    /** Vouchers keyed by amount, in ascending order of amount. */
    public static TreeMap<Long, List<Voucher>> generateVoucherMapOnAmount(List<Voucher> vouchers) {
        // One list per distinct amount, with vouchers kept in input order within each list. For
        // example, amounts 500, 100, 500 give {100:[second], 500:[first, third]}.
        TreeMap<Long, List<Voucher>> voucherMap = new TreeMap<>();
        for (Voucher voucher : vouchers) {
            List<Voucher> group = voucherMap.get(voucher.getAmount());
            if (group == null) {
                group = new ArrayList<>();
                voucherMap.put(voucher.getAmount(), group);
            }
            group.add(voucher);
        }
        return voucherMap;
    }

    private static Date parseDate(String date) {
        try {
            // The US locale makes MMM expect English month abbreviations. A null input is caught
            // here so callers only ever see null.
            return new SimpleDateFormat("dd MMM yyyy", Locale.US).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    private static Date today() {
        // Today at 00:00:00.000 in the device's default time zone, for day-level comparisons.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
