package app.describe;

import org.junit.runner.Description;

/**
 * 命名描述
 * <p>
 * 描述对象与名称的组合
 * </p>
 */
public final class NamedDescription {

    private final Description description;
    private final String name;

    /**
     * 构造函数
     *
     * @param description 描述对象
     * @param name 名称
     * @throws NullPointerException 如果参数为空
     */
    public NamedDescription(Description description, String name) {
        if (name == null || description == null) {
            throw null;
        }

        this.description = description;
        this.name = name;
    }

    /**
     * 获取名称
     *
     * @return 名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取描述对象
     *
     * @return 描述对象
     */
    public Description getDescription() {
        return description;
    }

}
