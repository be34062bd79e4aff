package app.core;

import java.lang.annotation.Annotation;

/**
 * 标注接口
 * <p>
 * 提供注解访问功能的接口
 * </p>
 */
public interface Annotated {

    /**
     * 获取注解
     *
     * @param type 注解类型
     * @return 注解实例
     */
    <T extends Annotation> T getAnnotation(Class<T> type);

    /**
     * 获取所有注解
     *
     * @return 注解数组
     */
    Annotation[] getAnnotations();

}
