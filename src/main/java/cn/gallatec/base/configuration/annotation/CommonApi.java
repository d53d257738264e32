/*
 * Marker annotation with no elements, kept at runtime and allowed only on type declarations.
 */
package cn.gallatec.base.configuration.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface CommonApi {

}
