package org.elderio.web.filters.urlrewrite.mete;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * @describe  url转化注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Urlrewrite 
{
	/** 模版BasePath，如：/user/user.html ->传入:/user ,需要转发到user.html */
    String basePath();
    /** 属性id的成员名称如:http://www.site.example/user/u-12345 中的 id->12345 */
    String idName();
}
