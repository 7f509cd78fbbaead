package com.billy.cc.core.component;

/**
 * Stand-in for the CC component bus (billy.cc): only the members this app calls.
 * A component answers the calls made to its name. The CC build plugin registers components; here
 * they are listed in META-INF/services/com.billy.cc.core.component.IComponent.
 */
public interface IComponent {
    String getName();

    /** Handles the call and sends its result with CC.sendCCResult. */
    boolean onCall(CC cc);
}
