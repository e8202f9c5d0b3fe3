package net.lanvotor.istanbulmodern.ui.app.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Runtime-retained Dagger scope annotation that components and provider methods can be marked
 * with.
 */
@Scope @Retention(RetentionPolicy.RUNTIME) public @interface ScopeContext {}
