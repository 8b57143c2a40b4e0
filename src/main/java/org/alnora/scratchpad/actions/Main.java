/*
 * Action whose execute only delegates to the shared session user setup in ScratchpadSupport.
 */
package org.alnora.scratchpad.actions;

public class Main extends ScratchpadSupport {


	private static final long serialVersionUID = 3739197355184777678L;

	public String execute()
        throws Exception {


        return super.execute();
    }


}
