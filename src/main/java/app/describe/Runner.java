package app.describe;

import org.junit.runner.Description;
import org.junit.runner.notification.RunNotifier;

/**
 * 运行器
 * <p>
 * 定义运行测试用例的基本方法
 * </p>
 */
public abstract class Runner implements Describable {

    /**
     * 获取测试用例总数
     *
     * @return 测试用例总数
     */
    public int countTestCases() {
        return getDescription().testCount();
    }

    /**
     * 运行测试用例
     *
     * @param notifier 通知器
     */
    public abstract void run(RunNotifier notifier);

    /**
     * 获取描述
     *
     * @return 描述对象
     */
    @Override
    public abstract Description getDescription();
}
