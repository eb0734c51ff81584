/*
 * Declares a field annotation holding one int value, retained at runtime so reflection can read
 * it.
 */
package norrirel.com.lingke_sales.utils.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Bind
{
    int value();
}
