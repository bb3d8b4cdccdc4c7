/*
 * Wraps an OkHttp Cookie so it can pass through Java serialization: writeObject writes the
 * cookie's attributes one by one and readObject rebuilds a new Cookie from them. The constructor
 * keeps the original cookie, the rebuilt one is stored in a separate field, and getCookies prefers
 * the rebuilt one.
 */
package com.jd.dh.app.utils.cookiesUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableOkHttpCookies implements Serializable {
    /**
     * Both fields are transient so default serialization skips them; deserialization does not run
     * the constructor, so on a read-back instance this final field stays null.
     */
    private transient final Cookie cookies;
    private transient Cookie clientCookies;

    public SerializableOkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    /**
     * Returns the rebuilt cookie when readObject has run, otherwise the one passed to the
     * constructor.
     */
    public Cookie getCookies() {
        Cookie bestCookies = cookies;
        if (clientCookies != null) {
            bestCookies = clientCookies;
        }
        return bestCookies;
    }

     /**
      * OkHttp3’s Cookie didn’t implement the Serializable Interface
      * implements writeObject and readObject
      * Avoid NotSerializableException
      */
     private void writeObject(ObjectOutputStream out) throws IOException {
         out.writeObject(cookies.name());
         out.writeObject(cookies.value());
         out.writeLong(cookies.expiresAt());
         out.writeObject(cookies.domain());
         out.writeObject(cookies.path());
         out.writeBoolean(cookies.secure());
         out.writeBoolean(cookies.httpOnly());
         out.writeBoolean(cookies.hostOnly());
         out.writeBoolean(cookies.persistent());
     }

     /**
      * Reads the values in exactly the order writeObject wrote them; changing the order in one
      * method without the other breaks decoding.
      */
     private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
         String name = (String) in.readObject();
         String value = (String) in.readObject();
         long expiresAt = in.readLong();
         String domain = (String) in.readObject();
         String path = (String) in.readObject();
         boolean secure = in.readBoolean();
         boolean httpOnly = in.readBoolean();
         boolean hostOnly = in.readBoolean();
         boolean persistent = in.readBoolean();

         Cookie.Builder builder = new Cookie.Builder()
                 .name(name)
                 .value(value)
                 .expiresAt(expiresAt);
         // hostOnly picks hostOnlyDomain so the rebuilt cookie again matches only that exact host,
         // not its subdomains.
         builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
         builder = builder.path(path);
         builder = secure ? builder.secure() : builder;
         builder = httpOnly ? builder.httpOnly() : builder;
         clientCookies = builder.build();
     }
}
