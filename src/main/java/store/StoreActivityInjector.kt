package store

/** The injector of StoreActivity, which HiltContextInjector casts its component to. */
interface StoreActivityInjector
