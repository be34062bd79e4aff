package app.core;

/**
 * 分发器接口
 * <p>
 * 定义任务分发和停止的方法
 * </p>
 */
public interface Dispatcher {

    /**
     * 执行任务
     *
     * @param task 要执行的任务
     */
    void execute(Runnable task);

    /**
     * 停止分发器
     */
    void halt();

}
