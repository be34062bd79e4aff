package app.rule;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.Statement;

/**
 * 语句包装接口
 * <p>
 * 根据框架方法和测试实例包装语句实例
 * </p>
 */
public interface StatementDecorator {

    /**
     * 包装语句实例
     *
     * @param target 语句实例
     * @param method 框架方法
     * @param instance 测试实例
     * @return 包装后的语句实例
     */
    Statement wrap(Statement target, FrameworkMethod method,
                      Object instance);
}
