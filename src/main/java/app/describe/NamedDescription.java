package app.describe;

import org.junit.runner.Description;

/**
 * 命名描述
 * <p>
 * 描述对象与名称的组合
 * </p>
 */
public final class NamedDescription {

    private final Description name;
    private final String description;

    /**
     * 构造函数
     *
     * @param d 描述对象
     * @param n 名称
     * @throws NullPointerException 如果参数为空
     */
    public NamedDescription(Description d, String n) {
        if (n == null || d == null) {
            throw null;
        }

        name = d;
        description = n;
    }

    /**
     * 获取名称
     *
     * @return 名称
     */
    public String getName() {
        return description;
    }

    /**
     * 获取描述对象
     *
     * @return 描述对象
     */
    public Description getDescription() {
        return name;
    }

}
