/*
 * Lets a persistent cookie jar save, load and delete okhttp cookies in a private preferences file.
 * Writes go through key(), so saving a cookie whose name, domain and path match a stored one
 * overwrites it, and removeAll must be given cookies with the same three parts. loadAll turns each
 * key back into an https URL and reparses the stored text.
 */
package app.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps the session's persistent cookies in their own preferences file, one entry a cookie
 * (key name|domain|path, value the Set-Cookie form), so that a restart finds the signed-in session.
 */
public class SessionCookiePersistor implements CookiePersistor {
    private final SharedPreferences preferences;
    private final UserSession session;

    public SessionCookiePersistor(Context context, UserSession session) {
        this.preferences = context.getSharedPreferences("galdavoSessionCookies", Context.MODE_PRIVATE);
        this.session = session;
    }

    public boolean hasCookies() {
        // True for any stored entry, even one that loadAll would skip.
        return !preferences.getAll().isEmpty();
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String[] key = entry.getKey().split("\\|", 3);
            HttpUrl url = key.length == 3 ? HttpUrl.parse("https://" + key[1] + key[2]) : null;
            // Entries that Cookie.parse rejects are left out of the result but stay in the file.
            Cookie cookie = url == null ? null : Cookie.parse(url, String.valueOf(entry.getValue()));
            if (cookie != null) cookies.add(cookie);
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) editor.putString(key(cookie), cookie.toString());
        editor.apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) editor.remove(key(cookie));
        editor.apply();
    }

    @Override
    public void clear() {
        preferences.edit().clear().apply();
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }
}
