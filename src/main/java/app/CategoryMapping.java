package app;

import java.io.Serializable;

/** The category the user gave a payment (the receipt's category section): its id, name and description. */
public class CategoryMapping implements Serializable {
    public int id;
    public String name;
    public String description;
}
