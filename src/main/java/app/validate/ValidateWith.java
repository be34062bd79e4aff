package app.validate;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.junit.validator.AnnotationValidator;

/**
 * 指定校验类的标注
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface ValidateWith {

    /**
     * 指定校验类
     *
     * @return 校验类
     */
    Class<? extends AnnotationValidator> value();

}
