/*
 * Persists the signed-in user's profile fields as strings in one private SharedPreferences file.
 * Each field has a save/get pair tied to a fixed key, and every pair reaches the store through
 * getPreferances. Saves return whether the write succeeded. Getters return null for any key never
 * written. The password is the exception: savePASSWORD stores a salted PBKDF2 hash built by
 * hashPassword, and getPASSWORD reads back that hash.
 */
package in.lantatix.com.luminous.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class Methods {

    public static boolean saveDID(Context context, String value) {
        SharedPreferences sharedPreferences = getPreferances(context);
        // commit writes synchronously and returns true only if the change reached storage. A null
        // value is treated like remove, so the key reads as absent afterwards.
        return sharedPreferences.edit().putString("ID", value).commit();
    }

    public static String getDID(Context context) {
        // The null default makes an unset key and a removed key look the same to callers.
        return getPreferances(context).getString("ID", null);
    }

    public static boolean saveNAME(Context context, String value) {
        SharedPreferences sharedPreferences = getPreferances(context);
        return sharedPreferences.edit().putString("NAME", value).commit();
    }

    public static String getNAME(Context context) {
        return getPreferances(context).getString("NAME", null);
    }

    public static boolean saveEMAIL(Context context, String value) {
        SharedPreferences sharedPreferences = getPreferances(context);
        return sharedPreferences.edit().putString("EMAIL", value).commit();
    }

    public static String getEMAIL(Context context) {
        return getPreferances(context).getString("EMAIL", null);
    }

    public static boolean savePHONELOGIN(Context context, String value) {
        SharedPreferences sharedPreferences = getPreferances(context);
        return sharedPreferences.edit().putString("PHONELOGIN", value).commit();
    }

    public static String getPHONELOGIN(Context context) {
        return getPreferances(context).getString("PHONELOGIN", null);
    }

    public static boolean saveSTATUS(Context context, String value) {
        SharedPreferences sharedPreferences = getPreferances(context);
        return sharedPreferences.edit().putString("STATUS", value).commit();
    }
    public static String getSTATUS(Context context) {
        return getPreferances(context).getString("STATUS", null);
    }

    // Keeps only a salted hash of the password, never the password itself
    public static boolean savePASSWORD(Context context, String value) {
        SharedPreferences sharedPreferences = getPreferances(context);
        // A null value skips hashing and clears the key. Otherwise a fresh salt is drawn on every
        // call, so saving the same password twice stores two different strings.
        return sharedPreferences.edit().putString("PASSWORD", value == null ? null : hashPassword(value)).commit();
    }

    // "salt:hash" in Base64, PBKDF2 over the password with a random salt
    private static String hashPassword(String password) {
        try {
            // 16 random bytes from SecureRandom give each stored hash its own salt.
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            // 10000 iterations with a 256-bit key length yield 32 bytes. NO_WRAP Base64 turns the
            // 16-byte salt into 24 characters and the hash into 44, so the stored value is 24 + 1
            // + 44 = 69 characters.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Wrapping the checked exception lets savePASSWORD stay free of throws clauses. A
            // missing algorithm surfaces as an unchecked exception at save time.
            throw new IllegalStateException(e);
        }
    }

    // The salted hash that savePASSWORD kept
    public static String getPASSWORD(Context context) {
        // Returns the salt:hash text, not a password. To check a candidate, split on ':',
        // Base64-decode the salt, and rerun PBKDF2 with the same algorithm, 10000 iterations and
        // 256-bit length. Then compare the result against the decoded hash.
        return getPreferances(context).getString("PASSWORD", null);
    }
    public static boolean saveREGION(Context context, String value) {
        SharedPreferences sharedPreferences = getPreferances(context);
        return sharedPreferences.edit().putString("REGION", value).commit();
    }

    public static String getREGION(Context context) {
        return getPreferances(context).getString("REGION", null);
    }
    public static boolean saveUSERTYPE(Context context, String value) {
        SharedPreferences sharedPreferences = getPreferances(context);
        return sharedPreferences.edit().putString("USERTYPE", value).commit();
    }

    public static String getUSERTYPE(Context context) {
        return getPreferances(context).getString("USERTYPE", null);
    }
    public static boolean savePARRENT(Context context, String value) {
        SharedPreferences sharedPreferences = getPreferances(context);
        // Keys are used exactly as spelled, such as PARRENT. Renaming one would leave values saved
        // under the old key unreadable.
        return sharedPreferences.edit().putString("PARRENT", value).commit();
    }

    public static String getPARRENT(Context context) {
        return getPreferances(context).getString("PARRENT", null);
    }
    public static boolean saveDESIGNATION(Context context, String value) {
        SharedPreferences sharedPreferences = getPreferances(context);
        return sharedPreferences.edit().putString("DESIGNATION", value).commit();
    }

    public static String getDESIGNATION(Context context) {
        return getPreferances(context).getString("DESIGNATION", null);
    }
    public static boolean saveOUTLET_NAME(Context context, String value) {
        SharedPreferences sharedPreferences = getPreferances(context);
        return sharedPreferences.edit().putString("OUTLET_NAME", value).commit();
    }

    public static String getOUTLET_NAME(Context context) {
        return getPreferances(context).getString("OUTLET_NAME", null);
    }
    public static boolean saveOUTLET_TOWN(Context context, String value) {
        SharedPreferences sharedPreferences = getPreferances(context);
        return sharedPreferences.edit().putString("OUTLET_TOWN", value).commit();
    }

    public static String getOUTLET_TOWN(Context context) {
        return getPreferances(context).getString("OUTLET_TOWN", null);
    }
    public static boolean saveSTATE(Context context, String value) {
        SharedPreferences sharedPreferences = getPreferances(context);
        return sharedPreferences.edit().putString("STATE", value).commit();
    }

    public static String getSTATE(Context context) {
        return getPreferances(context).getString("STATE", null);
    }
    // Private preferences file named after the app's package.
    public static SharedPreferences getPreferances(Context context) {
        // Every accessor opens this same file, named after the app package and readable only by
        // the app, so all keys must stay distinct.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
