/*
 * Stores strings in a private SharedPreferences file, passing each one through a repeating-key XOR
 * and then Base64. A single editor is created up front: put only queues values, and commit writes
 * everything queued so far. encrypt and decrypt share xor, because applying the same XOR twice
 * restores the input.
 */
package com.telranix.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Class to manage onboard storage.<br />
 * Values are stored XOR-obfuscated and Base64 encoded in a <code>SharedPreferences</code> object.
 */
@SuppressLint("CommitPrefEdits")
class PersistentStorage {
    // placeholder key bytes
    private static final byte keyBytes[] = {0, 0, 0, 0, 0, 0, 0};
    private final SharedPreferences sharedPreferences;
    /**
     * Reused for every put so that values accumulate until commit; it stays null if no preferences
     * object exists, and then put and commit return false.
     */
    private SharedPreferences.Editor editor;

    PersistentStorage(final Context context) {
        sharedPreferences = context.getSharedPreferences("l7oR3iviT0m3", Context.MODE_PRIVATE);
        if(sharedPreferences != null) {
            this.editor = sharedPreferences.edit();
        }
    }

    /**
     * The key is read backwards and wraps around: with seven key bytes, byte 0 uses key[6], byte 6
     * uses key[0] and byte 7 uses key[6] again. Each output byte depends only on the same input
     * byte, so in-place use works.
     */
    private void xor(final byte[] input, final byte[] output) {
        for(int i = 0; i < input.length; ++i) {
            output[i] = (byte) (input[i] ^ keyBytes[keyBytes.length - (i % keyBytes.length) - 1]);
        }
    }

    public boolean canPersist() {
        return true;
    }

    public boolean commit() {
        return canPersist() && editor != null && editor.commit();
    }

    String decrypt(final String input) {
        // Null and empty input are returned unchanged, while invalid Base64 gives null.
        if(input != null && !TextUtils.isEmpty(input)) {
            byte[] decoded;
            try {
                decoded = Base64.decode(input, Base64.NO_WRAP);
            } catch(IllegalArgumentException e) {
                return null;
            }
            xor(decoded, decoded);
            try {
                return new String(decoded, "UTF-8");
            } catch(UnsupportedEncodingException e) {
                return null;
            }
        } else {
            return input;
        }
    }

    String encrypt(final String input) {
        if(input != null && !TextUtils.isEmpty(input)) {
            byte[] bytes;
            try {
                bytes = input.getBytes("UTF-8");
            } catch(UnsupportedEncodingException e) {
                return null;
            }
            xor(bytes, bytes);
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } else {
            return input;
        }
    }

    public String get(final String key) {
        if(sharedPreferences != null) {
            return decrypt(sharedPreferences.getString(key, null));
        }
        return null;
    }

    public boolean put(final String key, final String value) {
        // Null or empty keys and values return false, so the result tells callers whether anything
        // was queued.
        if( null != editor && null != key && 0 != key.length() && null != value && 0 != value.length() ) {
            final String encryptedValue = encrypt(value);
            if(encryptedValue != null && encryptedValue.length() > 0) {
                editor.putString(key, encryptedValue);
                return true;
            }
        }
        return false;
    }
}
