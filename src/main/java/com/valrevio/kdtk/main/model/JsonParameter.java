/*
 * Bundles one practice submission as a Serializable value: the paper, channel, course and module
 * ids, the exercise type, the start and submit times, and the selected answers.
 */
package com.valrevio.kdtk.main.model;

import java.io.Serializable;
import java.util.List;

public class JsonParameter implements Serializable
{


   /**
    * Pinning this value keeps already serialized instances readable across edits to the class.
    */
   private static final long serialVersionUID = -6919461967497580385L;
   private Integer paperId;
   private Integer channelId;
   private Integer courseId;
   private int excerType;
   private long startTime;
   private long submitTime;
   private List<AnswerParam> userSelections;
   private Integer moduleId;

   /**
    * Unboxes paperId, so the call throws NullPointerException while paperId is null, as it is
    * after the no-argument constructor; getChannelId and getModuleId behave the same way.
    */
   public int getPaperId()
   {
      return paperId;
   }

   public long getStartTime()
   {
      return startTime;
   }

   public int getChannelId()
   {
      return channelId;
   }

   public int getExcerType()
   {
      return excerType;
   }

   public long getSubmitTime()
   {
      return submitTime;
   }

   public List<AnswerParam> getUserSelections()
   {
      return userSelections;
   }

   public static long getSerialVersionUID()
   {
      return serialVersionUID;
   }

   public int getModuleId()
   {
      return moduleId;
   }

   /**
    * Returns the boxed value, so a missing course id comes back as null.
    */
   public Integer getCourseId()
   {
      return courseId;
   }

   /**
    * channelId comes before paperId here, the reverse of the field order; both are Integer, so
    * swapping them still compiles.
    */
   public JsonParameter( Integer channelId, Integer paperId,
      Integer courseId, int excerType, long startTime, long submitTime,
      List<AnswerParam> userSelections, Integer moduleId )
   {
      this.channelId = channelId;
      this.paperId = paperId;
      this.courseId = courseId;
      this.excerType = excerType;
      this.startTime = startTime;
      this.submitTime = submitTime;
      this.userSelections = userSelections;
      this.moduleId = moduleId;
   }

   public JsonParameter()
   {

   }

   @Override
   public String toString()
   {
      return "JsonParameter{" +
         "paperId=" + paperId +
         ", channelId=" + channelId +
         ", courseId=" + courseId +
         ", excerType=" + excerType +
         ", startTime=" + startTime +
         ", submitTime=" + submitTime +
         ", userSelections=" + userSelections +
         ", moduleId=" + moduleId +
         '}';
   }

}
