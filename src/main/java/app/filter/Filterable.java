package app.filter;

import org.junit.runner.manipulation.Filter;

/**
 * 可过滤器接口
 * <p>
 * 定义应用过滤器的方法
 * </p>
 */
public interface Filterable {

    /**
     * 应用过滤器
     *
     * @param filter 过滤器对象
     */
    void applyFilter(Filter filter);

}
