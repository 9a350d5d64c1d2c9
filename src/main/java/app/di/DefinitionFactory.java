package app.di;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;

public final class DefinitionFactory {
    public static final StringQualifier createDefinition(Module module, BeanDefinition definition, BeanDefinition otherDefinition, String str) {
        // The registration runs for its effect alone (a view model is a factory in Koin 3.1); only
        // str decides the returned value.
        module.saveMapping(BeanDefinitionKt.indexKey(definition.getPrimaryType(), definition.getQualifier(), definition.getScopeQualifier()), new FactoryInstanceFactory(definition), false);
        return QualifierKt.named(str);
    }
}
