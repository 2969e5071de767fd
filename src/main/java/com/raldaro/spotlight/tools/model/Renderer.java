/*
 * Walks a container tree and emits it through template hooks that subclasses implement, wrapping
 * the whole walk in renderHeader and renderFooter. One Index is created per render call and passed
 * to every hook. renderContainer pushes it before a container's contents, pushes again around each
 * table body, and pops each time, so hooks can read their nesting position from it. Subclasses
 * decide only the output format; the order of calls is fixed here.
 */
package com.raldaro.spotlight.tools.model;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class Renderer
{
    public void render(PrintStream out, Container top)
    {
        // Each call starts from a new Index, so numbering does not carry over between renders.
        Index index = new Index();
        renderHeader(out);
        renderContainer(out, top, index);
        renderFooter(out);
    }

    /**
     * Within a container the order is fixed: the container header, then all scalar widgets as one
     * group, then each table widget, then child containers, all numbered in one sequence one level
     * deeper.
     */
    private void renderContainer(PrintStream out, Container container,
                                 Index index)
    {
        renderContainerHeader(out, container, index);
        ArrayList scalars = null;
        ArrayList tables = null;
        Collection widgets = container.getWidgets();
        // Widgets with no metrics are dropped, and only the first metric decides whether a widget
        // is drawn as a scalar or as a table.
        if (widgets.size() != 0)
            for (Iterator wit = widgets.iterator(); wit.hasNext();)
            {
                Widget w = (Widget)wit.next();
                if (w.getMetrics().length == 0)
                    continue;
                if (w.getMetrics()[0].isScalar())
                {
                    // The lists stay null until first needed, so the scalar header and footer
                    // hooks run only when the container has at least one scalar widget.
                    if (scalars == null)
                        scalars = new ArrayList();
                    scalars.add(w);
                }
                else
                {
                    if (tables == null)
                        tables = new ArrayList();
                    tables.add(w);
                }
            }
        // Each push in this method is paired with a pop before it returns. After a child container
        // finishes, the index is therefore back at this container's depth for the next sibling.
        index.push();
        if (scalars != null)
        {
            renderScalarHeader(out, index);
            for (Iterator it = scalars.iterator(); it.hasNext();)
            {
                Widget w = (Widget)it.next();
                renderScalar(out, w, index);
            }
            renderScalarFooter(out, index);
        }
        if (tables != null)
        {
            for (Iterator it = tables.iterator(); it.hasNext();)
            {
                Widget w = (Widget)it.next();
                if (w.getMetrics().length == 0)
                    continue;
                renderTableHeader(out, w, index);
                // The table body is rendered one level below its header, and that level is popped
                // before the next table starts.
                index.push();
                renderTable(out, w, index);
                renderTableFooter(out, index);
                index.pop();
            }
        }
        Collection containers = container.getContainers();
        for (Iterator it = containers.iterator(); it.hasNext();)
        {
            Container cont = (Container)it.next();
            renderContainer(out, cont, index);
        }
        index.pop();
    }

    protected abstract void renderHeader(PrintStream out);

    protected abstract void renderContainerHeader(PrintStream out, Container container, Index index);

    protected abstract void renderScalarHeader(PrintStream out, Index index);

    protected abstract void renderScalar(PrintStream out, Widget widget, Index index);

    protected abstract void renderScalarFooter(PrintStream out, Index index);

    protected abstract void renderTableHeader(PrintStream out, Widget widget, Index index);

    protected abstract void renderTable(PrintStream out, Widget widget, Index index);

    protected abstract void renderTableFooter(PrintStream out, Index index);

    protected abstract void renderFooter(PrintStream out);
}
