package cn.pelvimex.framework.boot;

/**
 * @description: 常量池
 **/
public class Constants {

}
