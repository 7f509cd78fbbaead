/*
 * Registers each module's generated binding mapper into one merged mapper, so a layout or binding
 * lookup can be answered by whichever module defined it.
 */
package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil instantiates by this name.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.brirerel.jetpack.base.DataBinderMapperImpl());
    addMapper(new com.brirerel.jetpack.evaluationexam.DataBinderMapperImpl());
    addMapper(new com.brirerel.jetpack.login.DataBinderMapperImpl());
    addMapper(new com.brirerel.tbs.DataBinderMapperImpl());
    addMapper(new com.brirerel.jetpack.demo.DataBinderMapperImpl());
  }
}
