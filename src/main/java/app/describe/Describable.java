package app.describe;

import org.junit.runner.Description;

/**
 * 描述接口
 * <p>
 * 定义获取描述的方法
 * </p>
 */
public interface Describable {

    /**
     * 获取描述
     *
     * @return 描述对象
     */
    Description getDescription();

}
