package com.garneno.hol.android.jkda.base.annotate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * Function: 标签用于绑定 view，可以绑定 view 的id，也可以绑定 view 中的点击事件
 * 
 *<p>
 *@see 使用说明<br>
 *Syntax: [Element] id: BindView的视图对应的id
 *<p>
 *Syntax: [Element] click: 用作View的click的标记
 *<p>
 *@see 使用样例<br>
 *例子1：绑定 id-tvName
 *	@BindView(id=R.id.tv_name)
 * 	TextView tv_name;
 * 例子2：绑定 id-tvPassword
 *	@BindView(id=R.id.tv_password)
 * 	TextView tv_password;
 * 例子3：绑定 id-btnLogin 并监听 click 事件
 * 	@BindView(id=R.id.btn_login,click=true)
 * 	Button btn_login;
 *
 * Class Name: BindView
 */

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {
	
    /** BindView的视图对应的id */
    public int id();

    /** 用作View的click的标记 */
    public boolean click() default false;
    
}
