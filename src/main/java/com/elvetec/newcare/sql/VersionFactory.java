/*
 * Picks a schema-upgrade step by version number. getUpgrade scans the classes
 * Classutils.getClassSet reports for this package and keeps the direct subclasses of Upgrade. It
 * then reads each one's VersionCode annotation and instantiates the first whose value equals the
 * requested version. getCurrentDBVersion instead counts the class names registered in the static
 * set, plus one.
 */
package com.elvetec.newcare.sql;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 提供各个版本逻辑控制的工厂，此处的版本号都是注解类VersionCode里面的value值，value的默认值为1
 * 此工厂的作用是根据不同的版本的类生成对象来实现相应的升级
 * 使用方法：
 * 1、在com.andon.newcare.sql包中创建一个类，此类必须继承Upgrade
 * 2、为此类添加@VersionCode注解，注解的value值为第X版，在此类的update方法中写sql语句
 * 3、在list中添加此类的全类名，list的大小决定当前数据库的版本号
 * */
public class VersionFactory {
    /**
     * Insertion-ordered set, so a name added twice counts only once toward the version; the four
     * names below give version 5.
     */
    static Set<String> list = new LinkedHashSet<>();
    /**
     * 此处登记所有的版本类，list的大小用于计算当前数据库版本号
     * */
    static {
        list.add("com.upsoft.ep.app.module.dbupdate.VersionSecond");
        list.add("com.upsoft.ep.app.module.dbupdate.VersionThird");
        list.add("com.upsoft.ep.app.module.dbupdate.VersionFourth");
        list.add("com.upsoft.ep.app.module.dbupdate.VersionFifth");
    }

    public static Upgrade getUpgrade(int version) {
        Upgrade upgrade = null;
        List<Class<?>> list = Classutils.getClassSet("com.elvetec.newcare.sql") ;
        if(list!=null&&list.size()>0) {
            try {
                for(Class<?> s:list)
                {
                   Class<?> cls=Class.forName(s.getName());
                   Class<?> superCls = cls.getSuperclass();
                    // Only direct subclasses qualify; a class extending another Upgrade subclass
                    // is skipped.
                    if (Upgrade.class==superCls) {
                        //实例化并向上转型
                        VersionCode cc = cls.getAnnotation(VersionCode.class);
                        if (cc == null) {
                            // An unannotated subclass stops the whole scan, while an annotation
                            // written without a value counts as version 1.
                            throw new IllegalStateException(cls.getName() + "类必须使用VersionCode类注解");
                        }
                        if (version == cc.value()) {
                            upgrade = (Upgrade) cls.newInstance();
                            break;
                        }
                    }
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                throw new IllegalStateException("没有找到类名,请检查list里面添加的类名是否正确！");
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Null when no class matches, when the package yields no classes, or when instantiation
        // failed, since those exceptions are only printed.
        return upgrade;
    }

    /**
     * 获取当前版本的版本号
     *
     * @return 返回给数据库的是list的size+1表示当前最新版本
     */
    public static int getCurrentDBVersion() {
        return list.size()+1;
    }
}
