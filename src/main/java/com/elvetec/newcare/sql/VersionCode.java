package com.elvetec.newcare.sql;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 本类提供版本号的注解
 * 父类为Upgrade的子类来使用VersionCode注解，没有使用此注解就会出错
 * */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface VersionCode {
    /**
     * 获得版本号
     *
     * @return 版本号
     */
    int value() default 1;
}
