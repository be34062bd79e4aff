package app.failure;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

import org.junit.runner.Description;

/**
 * 异常描述
 * <p>
 * 异常与描述的封装类，实现 Serializable 接口，用于记录测试中的失败
 * </p>
 */
public class Failure implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Throwable exception;
    private final Description description;

    /**
     * 构造函数
     *
     * @param d 描述对象
     * @param e 异常对象
     */
    public Failure(Description d, Throwable e) {
        exception = e;
        description = d;
    }

    /**
     * 获取描述
     *
     * @return 描述对象
     */
    public Description getDescription() {
        return description;
    }

    /**
     * 获取异常
     *
     * @return 异常对象
     */
    public Throwable getException() {
        return exception;
    }

    /**
     * 获取异常消息
     *
     * @return 异常消息
     */
    public String getMessage() {
        return getException().getMessage();
    }

    /**
     * 获取测试方法的描述
     *
     * @return 测试方法描述
     */
    public String getTestHeader() {
        return description.getDisplayName();
    }

    /**
     * 获取异常堆栈跟踪
     *
     * @return 异常堆栈跟踪字符串
     */
    public String getTrace() {
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        getException().printStackTrace(writer);
        return stringWriter.toString();
    }

    /**
     * 转换为字符串
     *
     * @return 字符串表示
     */
    @Override
    public String toString() {
        return getTestHeader() + ": " + exception.getMessage();
    }
}
