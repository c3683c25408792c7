/*
 * Turns a throwable's printed stack trace into a String by printing it through a PrintWriter into
 * an in-memory StringWriter, whose contents are returned.
 */
package cn.pelvimex.framework.boot.util.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常栈打印
 */
public class StackTrackUtils {
	
	private StackTrackUtils() {}
	
	/**
	 * 获取异常堆栈信息字符串。
	 *
	 * @param throwable 异常
	 * @return 错误堆栈信息
	 */
	public static String getStackTrace(Throwable throwable) {
		StringWriter sw = new StringWriter();
		try (PrintWriter pw = new PrintWriter(sw)) {
			throwable.printStackTrace(pw);
			return sw.toString();
		}
	}
}
