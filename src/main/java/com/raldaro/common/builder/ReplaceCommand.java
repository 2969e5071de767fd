/*
 * Swaps one child of a named builder container for another element, both looked up through
 * BuilderFactory. execute resolves the container and target, switches the spotlight context to
 * nextSpotlightContext_ if set, replaces the source child and binds the target name as
 * CtxName.CURRENT. reverse puts the saved source element back and restores prevSpotlightContext_.
 * reverse does nothing unless an execute succeeded, because it depends on parent_ and srcElement_
 * set there.
 */
package com.raldaro.common.builder;

import com.raldaro.spotlight.metrics.SpotlightContext;

public class ReplaceCommand implements ExtendedBuilderCommand
{
  public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

  protected DirectoryContext context_;
  protected String           container_;
  protected String           source_;
  protected String           target_;
  /**
   * Set only when the container actually replaced a child.
   */
  protected boolean          executed_;
  protected BuilderElement   parent_;
  protected BuilderElement   targetElement_;
  /**
   * The displaced element returned by the container's replace; reverse puts it back.
   */
  protected BuilderElement   srcElement_;
  protected boolean          reversable_;
  protected boolean          updateContext_;

  protected String           prevSpotlightContext_;
  protected String           nextSpotlightContext_;
  private String             targetInner_;

  public ReplaceCommand(DirectoryContext context, String container, String source, String target)
  {
    context_     = context;
    container_   = container;
    source_      = source;
    target_      = target;
    executed_    = false;
    reversable_  = true;
    updateContext_ = true;
  }

  public void setPrevSpotlightContext(String s)
  {
    prevSpotlightContext_ = s;
  }

  public void setNextSpotlightContext(String s)
  {
    nextSpotlightContext_ = s;
  }

  public boolean execute()
  {
    parent_ = BuilderFactory.getFactory().getElement(container_, true);

    if (parent_ == null)
    {
      return false;
    }

    if ((parent_ instanceof BuilderContainer) == false)
    {
      return false;
    }

    BuilderContainer container = (BuilderContainer) parent_;
    String innerComp = null;
    // A target like "panel.tab" becomes target_ "panel" with targetInner_ "tab"; a dot at index 0
    // is not split.
    int dotIndex = target_.indexOf(".");
    if (dotIndex > 0)
    {
      innerComp = target_.substring(dotIndex + 1);
      // target_ is rewritten; the inner part is kept in targetInner_ for a later execute.
      target_ = target_.substring(0, dotIndex);
      targetInner_ = innerComp;
    }
    // targetInner_ keeps its value from an earlier execute even when target_ no longer contains a
    // dot.
    if (targetInner_ != null)
    {
      context_.bind(CtxName.TARGET_INNER_ELEMENT, targetInner_);
    }
    else
    {
      context_.unbind(CtxName.TARGET_INNER_ELEMENT);
    }

    targetElement_ = BuilderFactory.getFactory().getElement(target_, true);

    if (targetElement_ == null)
    {
      return false;
    }

    // Switched before the replace; if the replace fails it is switched back below only when both
    // contexts are set.
    if (nextSpotlightContext_ != null)
    {
      SpotlightContext.replaceFullContext(nextSpotlightContext_);
    }

    // When source_ is not a child, the name bound as CtxName.CURRENT is used instead, and source_
    // keeps that name for reverse and toString.
    if (container.getChild(source_) == null)
    {
      // fall back to the current element bound in the context
      source_ = (String) context_.getObject(CtxName.CURRENT);
    }

    srcElement_ = container.replace(source_,targetElement_);

    if (srcElement_ != null)
    {
      executed_ = true;
      postExecute();
    }
    else
    {
      if (nextSpotlightContext_ != null && prevSpotlightContext_ != null)
      {
        SpotlightContext.replaceFullContext(prevSpotlightContext_);
      }
      return false;
    }

    return true;
  }

  public void postExecute()
  {
    // When enabled, CtxName.CURRENT names the element now shown, which execute uses as the
    // fallback source for the next replace.
    if (updateContext_)
    {
      context_.bind(CtxName.CURRENT,target_);
    }
  }

  /**
   * Swaps target_ back out for srcElement_ in the same container; the reversable_ flag is not
   * consulted here.
   */
  public void reverse()
  {
    if (executed_ == false)
      return;

    BuilderContainer container = (BuilderContainer) parent_;

    if (srcElement_ == null)
      return;

    if (prevSpotlightContext_ != null)
    {
      SpotlightContext.replaceFullContext(prevSpotlightContext_);
    }

    container.replace(target_,srcElement_);

    if (updateContext_)
    {
      context_.bind(CtxName.CURRENT,source_);
    }
  }

  /**
   * Only reports the flag set by setReversable, which starts as true.
   */
  public boolean isReversable()
  {
    return reversable_;
  }

  public void setReversable(boolean reversable)
  {
    reversable_ = reversable;
  }

  public void setUpdateContext(boolean updateContext)
  {
    updateContext_ = updateContext;
  }

  public String toString()
  {
    return (new StringBuffer())
    .append("ReplaceCommand[").append(container_).append(": ")
    .append(source_).append(" with ").append(target_).append("]")
    .toString();
  }
}
