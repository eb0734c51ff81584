/*
 * Field annotation kept at runtime, so reflection can read its int value, a view id, and bind the
 * matching view to the field.
 */
package norrirel.com.lingke.utils.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p/>
 * <p/>
 * 自定义注解，需要反射出注解内容
 * <p/>
 * 用于修饰成员属性，定义一个取值为int的属性R,通过Bind的value()方法，可以直接获取对应id的控件
 */
@Retention(RetentionPolicy.RUNTIME) // 用于描述注解最终被保留的阶段
@Target(ElementType.FIELD) // 用来描述注解使用的位置和对象
public @interface Bind {
    public int value();
}
