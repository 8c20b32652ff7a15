package androidx.databinding;

/**
 * The app's data-binding mapper, which DataBindingUtil loads by this name (the data-binding
 * compiler writes it; there is none in this build). It hands each layout to the app module's
 * mapper, com.ixmetor.albelor.DataBinderMapperImpl, which lists the feature modules' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.ixmetor.albelor.DataBinderMapperImpl");
    }
}
