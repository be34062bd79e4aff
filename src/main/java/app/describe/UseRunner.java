package app.describe;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注测试用例，描述运行器
 * <p>
 * 类级标注
 * </p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Inherited
public @interface UseRunner {

    /**
     * 指定运行器类
     *
     * @return 运行器类
     */
    Class<? extends Runner> value();

}
