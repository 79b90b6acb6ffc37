/*
 * Holds one label's name, exposed only through a getter.
 */
package module.dddz.web;

import java.io.Serializable;

/**
 * A topic label.
 */
public class LabelInfo implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
