// Stand-in for Retrofit (retrofit2.Retrofit) and its Builder (bom.a).
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import okhttp3.Request;

public class bom {
    private final String baseUrl;
    private final bjy client;
    private final bop converter;

    private bom(String baseUrl, bjy client, bop converter) {
        this.baseUrl = baseUrl;
        this.client = client;
        this.converter = converter;
    }

    /** Returns a proxy whose methods build a GET from their annotations and return a call. */
    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> newCall(method, args));
    }

    private bob<Object> newCall(Method method, Object[] args) {
        String path = method.getAnnotation(box.class).a();
        Request.Builder request = new Request.Builder();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof bpj) {
                    // Puts the value in as given, where Retrofit's @Path percent-encodes it by
                    // default.
                    path = path.replace("{" + ((bpj) annotation).a() + "}", String.valueOf(args[i]));
                } else if (annotation instanceof bpa) {
                    request.addHeader(((bpa) annotation).a(), String.valueOf(args[i]));
                }
            }
        }
        // Joins the strings as they are, where Retrofit resolves the path against a base URL that
        // must end in a slash.
        request.url(baseUrl + path);
        Type bodyType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        return new bob<>(client.client.newCall(request.build()), bodyType, converter.gson);
    }

    public static class a {
        private String baseUrl;
        private bjy client;
        private bop converter;

        public a a(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public a a(bjy client) {
            this.client = client;
            return this;
        }

        public a a(bop converter) {
            this.converter = converter;
            return this;
        }

        public bom a() {
            return new bom(baseUrl, client, converter);
        }
    }
}
