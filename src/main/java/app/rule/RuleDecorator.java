package app.rule;

import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * 规则包装接口
 * <p>
 * 根据描述对象包装语句实例
 * </p>
 */
public interface RuleDecorator {
    /**
     * 包装规则实例
     *
     * @param target 原语句实例
     * @param description 描述对象
     * @return 包装后的语句实例
     */
    Statement apply(Statement target,
                       Description description);
}
