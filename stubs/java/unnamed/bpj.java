// Stand-in for Retrofit's @Path (retrofit2.http.Path).
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface bpj {
    /** the name of the path parameter */
    String a();
}
