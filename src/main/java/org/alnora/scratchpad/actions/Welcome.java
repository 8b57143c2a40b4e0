/*
 * Action that runs only the inherited session user setup on execute.
 */
package org.alnora.scratchpad.actions;

public class Welcome extends ScratchpadSupport {


    public String execute()
        throws Exception {

         return super.execute();
    }


}
