package com.taltevo.android.router;

import java.util.Arrays;
import java.util.Map;

/**
 * How a route types its query values: keys named here become int, long, boolean or byte extras,
 * any other key a String. transfer renames a query key to the extra key its target reads.
 */
public class ExtraTypes {

    public static final int STRING = 0;
    public static final int INT = 1;
    public static final int LONG = 2;
    public static final int BOOLEAN = 3;
    public static final int BYTE = 4;

    private Map<String, String> transfer;
    private String[] intExtra;
    private String[] longExtra;
    private String[] booleanExtra;
    private String[] byteExtra;

    public void setTransfer(Map<String, String> transfer) {
        this.transfer = transfer;
    }

    public void setIntExtra(String[] intExtra) {
        this.intExtra = intExtra;
    }

    public void setLongExtra(String[] longExtra) {
        this.longExtra = longExtra;
    }

    public void setBooleanExtra(String[] booleanExtra) {
        this.booleanExtra = booleanExtra;
    }

    public void setByteExtra(String[] byteExtra) {
        this.byteExtra = byteExtra;
    }

    public String transfer(String key) {
        return transfer != null && transfer.containsKey(key) ? transfer.get(key) : key;
    }

    public int getType(String key) {
        if (contains(intExtra, key)) {
            return INT;
        } else if (contains(longExtra, key)) {
            return LONG;
        } else if (contains(booleanExtra, key)) {
            return BOOLEAN;
        } else if (contains(byteExtra, key)) {
            return BYTE;
        }
        return STRING;
    }

    private static boolean contains(String[] keys, String key) {
        return keys != null && Arrays.asList(keys).contains(key);
    }
}
