package com.raldaro.spotlight.gui.components;

import com.raldaro.common.builder.ElementDesc;
import com.raldaro.spotlight.gui.utils.CustomImageIcon;
import com.raldaro.spotlight.gui.utils.GuiUtils;

import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A basic NoPopupMenuContainer Swing object with images support.
 */
public class ImagedSwingContainer extends NoPopupMenuContainer {

  private int imagesCnt = 0;

  public void setImage(String imageDesc) {
    // The descriptor is resolved inside the images folder. Images that fail to decode are not
    // added and not counted.
    JComponent c = decodeImage(GuiUtils.getImagesFolderName() + File.separator + imageDesc);
    if (c != null) {
      add(c);
      // The count lets addChild place child components before the images.
      imagesCnt++;
    }
  }


  /**
   * Specialized method that adds the components into the container depending
   * of the layout manager where the components are successfully added.
   */
  protected void addChild(JComponent c, ElementDesc desc) {
    if (getLayout() != null) {
      // With a layout manager, the descriptor's constraint decides the placement and images are
      // not kept at the end.
      add(c, desc.getConstraint());
    } else {
      // Sets bounds in the component has no layout manager where add it.
      c.setBounds(desc.getX(), desc.getY(), desc.getWidth(), desc.getHeight());
      // The component is added before the images.
      add(c, getComponentCount() - imagesCnt);
    }
  }

  /**
   * Unmarshals the Image description and obtains out a ImageIcon and JLabel
   * before decoding the bounds for the labels as defined by the XML code.
   * The first part of the string defines the file name with the image ref.
   * Returns a JLabel with the ImageIcon painter.
   *
   * @param imageDesc The Image and (x,y,w,h) values.
   * @return The component JLabel with the image painting properties.
   */
  protected JComponent decodeImage(String imageDesc) {
    JLabel label = null;

    try {
      ImageIcon image = null;
      String value = imageDesc.trim();

      // The format is "file" or "file,x,y[,w,h]"; without w,h the icon's own size is used. For
      // example, "a.gif,10,20" gives bounds (10,20,iconW,iconH).
      int ndx = value.indexOf(",");
      if (ndx < 0) {
        // Creates the image.
        image = new CustomImageIcon(value);
        // Creates the label component.
        label = new JLabel(image);
      } else {
        // Decode the ImagIcon file name.
        image = new CustomImageIcon(value.substring(0, ndx));
        // Creates the label component.
        label = new JLabel(image);

        // If there is no comma after x, xNdx is -1 and substring(ndx+1,-1) throws, so the label is
        // left without bounds.
        int xNdx = value.indexOf(",", ndx + 1);
        int yNdx = value.indexOf(",", xNdx + 1);
        int x = Integer.parseInt(value.substring(ndx + 1, xNdx).trim());
        int y = (yNdx < 0) ? Integer.parseInt(value.substring(xNdx + 1).trim()) :
            Integer.parseInt(value.substring(xNdx + 1, yNdx).trim());
        if (yNdx < 0) {
          label.setBounds(x, y, image.getIconWidth(), image.getIconHeight());
        } else {
          int wNdx = value.indexOf(",", yNdx + 1);
          int hNdx = value.indexOf(",", wNdx + 1);
          int w = Integer.parseInt(value.substring(yNdx + 1, wNdx).trim());
          int h = (hNdx < 0) ? Integer.parseInt(value.substring(wNdx + 1).trim()) :
              Integer.parseInt(value.substring(wNdx + 1, hNdx).trim());
          // Text after h is cut at the next comma, so extra fields are ignored.
          label.setBounds(x, y, w, h);
        }
      }
    } catch (Exception ex) {
      // ignore the icon and bounds values.
    }

    // This can be a label without bounds when parsing fails after the label was made, or null if
    // creating the icon threw.
    return label;
  }
}
