/*
 * Builds, once at class load, the intent filters and tech lists in the form NfcAdapter foreground
 * dispatch takes. Each inner array lists techs that must all be present, and a tag matching any
 * one row is accepted. So any NfcA, MifareClassic or MifareUltralight tag matches.
 */
package com.quavivex.app.nfc;

import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.NfcA;

import org.apache.log4j.Logger;

public class NfcTechFilters {

    private static final Logger logger = Logger.getLogger(NfcTechFilters.class);

    public static String[][] techLists;

    public static IntentFilter[] intentFilters;

    static {
        try {
            techLists = new String[][]{
                    new String[]{NfcA.class.getName()},
                    new String[]{MifareClassic.class.getName()},
                    new String[]{MifareUltralight.class.getName()}
            };

            intentFilters = new IntentFilter[] {
                    new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED, "*/*"),
            };
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // If the MIME type were rejected, techLists would already be set but intentFilters
            // would stay null.
            logger.error(e.getMessage());
        }
    }

}
