package ir.tapsell.mediation.core.internal.init;

/**
 * A component that an initializer registers in TapsellInternals, found there by class or name.
 */
public interface TapsellModuleComponent {
}
