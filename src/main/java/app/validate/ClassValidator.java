package app.validate;

import java.util.List;

import org.junit.runners.model.TestClass;

/**
 * 测试类校验
 * <p>
 * 测试类合规性校验
 * </p>
 */
public interface ClassValidator {

    /**
     * 校验测试类
     *
     * @param test 测试类
     * @return 异常列表
     */
    List<Exception> validate(TestClass test);
}
