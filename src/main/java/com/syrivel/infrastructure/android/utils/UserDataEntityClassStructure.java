/*
 * Uses reflection to map each DataField column of an IUserDataEntity class to the class's public
 * getter and setter, so entities can be read and written by column. Fields are collected from the
 * class and all its superclasses, and each field carrying a DataField annotation names a column.
 * The read half and the write half are each built lazily, at most once, into one shared map, so
 * the columns present depend on which halves have run; getFieldValue and setFieldValue build their
 * own half first. Reflection failures are logged at debug level and give null or leave the entity
 * unchanged.
 */
package com.syrivel.infrastructure.android.utils;

import android.util.Log;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.domain.entity.userdata.IUserDataEntity;
import com.syrivel.domain.entity.userdata.annotation.DataField;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserDataEntityClassStructure {

    /**
     * Holds one entry per column, shared by the read and write builds; an entry may hold only a
     * getter or only a setter, depending on which builds found accessors.
     */
    private Map<DataField.ColumnType,MethodMap> fieldsMethodsMap = new HashMap<DataField.ColumnType, MethodMap>();
    /**
     * Each flag is set before its scan starts, so a build runs at most once per instance.
     */
    private boolean isReadableStrucLoaded =false ;
    private boolean isWritableStrucLoaded = false;
    private Class<?> sourceType;

    /**
     * Private; instances come from createFrom.
     */
    private UserDataEntityClassStructure(Class<?> sourceType){
        this.sourceType=sourceType;
    }

    /**
     * Returns a live view of the shared key set; this view, like the one from getWritableFields,
     * also lists the columns added by the other build if it has run.
     */
    public Set<DataField.ColumnType> getReadableFields(){
        buildReadableStruc();
        return fieldsMethodsMap.keySet();
    }

    public Set<DataField.ColumnType> getWritableFields(){
        buildWritableStruc();
        return fieldsMethodsMap.keySet();
    }

    /**
     * Neither this nor containField triggers a build, so both see only the columns added by builds
     * that have already run.
     */
    public MethodMap getFieldMethods(DataField.ColumnType field){
        return fieldsMethodsMap.get(field);
    }

    public Boolean containField(DataField.ColumnType field){
        return fieldsMethodsMap.containsKey(field);
    }

    /**
     * Builds the read half if needed, then calls the column's getter on the entity and returns its
     * result; an unknown column or a reflection failure gives null.
     */
    public Object getFieldValue(DataField.ColumnType field, Object entity){
        if(!isReadableStrucLoaded){
            buildReadableStruc();
        }

        if(containField(field)){

            try {
                // If the column was added only for writing, getGetMethod is null and null is
                // returned.
                Method getMethod = getFieldMethods(field).getGetMethod();
                if (getMethod != null) {
                    // The entity must be an instance of sourceType; otherwise invoke throws
                    // IllegalArgumentException, which is logged and turns into null.
                    return getMethod.invoke(entity);
                }
            } catch (IllegalArgumentException e) {
                Log.d("USERDATAENTITY","Getter structure for field "+field.toString()+" and class type : "+entity.getClass().getName()+"  is invalid.");
            } catch (IllegalAccessException e) {
                Log.d("USERDATAENTITY","Unable to access getter function for field "+field.toString()+" and class type : "+entity.getClass().getName());
            } catch (InvocationTargetException e) {
                Log.d("USERDATAENTITY","Unable to execute getter function for field "+field.toString()+" and class type : "+entity.getClass().getName());
            }
        }

        return null;


    }

    /**
     * Try to set the data field value into the entity using reflection.
     * @param field   data field identifier
     * @param entity  Entity object to update
     * @param value   Data field value
     */
    public void setFieldValue(DataField.ColumnType field,Object entity,Object value){
        if(!isWritableStrucLoaded){
            buildWritableStruc();
        }

        if(containField(field)){

            try {
                // If only the read build found this column, getSetMethod is null, and the
                // resulting exception is swallowed by the last catch, leaving the entity
                // unchanged. A null value for an enum parameter becomes the empty string so the
                // lookup below can pick a constant whose toString is empty.
                if (getFieldMethods(field).getSetMethod().getParameterTypes()[0].isEnum() && value == null) {
                    value = "";
                }

                if (getFieldMethods(field).getSetMethod().getParameterTypes()[0].isEnum() && value instanceof String) {
                    // Scans the enum constants for the first whose toString equals the string,
                    // e.g. value RED picks the constant printing RED; with no match, null is
                    // passed to the setter.
                    Object[] enumContant = getFieldMethods(field).getSetMethod().getParameterTypes()[0].getEnumConstants();
                    Object objToSet = null;
                    for (int i = 0; i != enumContant.length && objToSet == null; i++) {
                        if (value == null || StringUtils.isNullOrEmpty(value.toString())) {
                            if (StringUtils.isNullOrEmpty(enumContant[i].toString())) {
                                objToSet = enumContant[i];
                            } else {
                                objToSet = null;
                            }
                        } else {
                            if (enumContant[i].toString().equals(value)) {
                                objToSet = enumContant[i];
                            } else {
                                objToSet = null;
                            }
                        }
                    }
                    getFieldMethods(field).getSetMethod().invoke(entity, objToSet);
                } else {
                    // Non-enum parameters, and enum parameters given a non-String value such as
                    // the constant itself, are passed unchanged; a mismatched type throws
                    // IllegalArgumentException, which is logged.
                    getFieldMethods(field).getSetMethod().invoke(entity, value);
                }
            } catch (IllegalArgumentException e) {
                Log.d("USERDATAENTITY","Getter structure for field "+field.toString()+" and class type : "+entity.getClass().getName()+"  is invalid.");
            } catch (IllegalAccessException e) {
                Log.d("USERDATAENTITY","Unable to access setter function for field "+field.toString()+" and class type : "+entity.getClass().getName());
            } catch (InvocationTargetException e) {
                Log.d("USERDATAENTITY","Unable to execute setter function for field "+field.toString()+" and class type : "+entity.getClass().getName());
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * For each DataField-annotated field, looks up a public setter named set plus the capitalized
     * field name, e.g. field firstName of type String needs setFirstName(String); inherited public
     * setters count.
     */
    public void buildWritableStruc(){
        if(!isWritableStrucLoaded){
            isWritableStrucLoaded=true;
            List<Field> fields = buildFieldList(sourceType);
            for(Field f : fields){

                Annotation[] annotations = f.getDeclaredAnnotations();
                for(Annotation annotation :  annotations){
                    if(annotation instanceof DataField){
                        //field to write
                        try {
                            // The parameter must be exactly the field's type, so a setter that
                            // takes a supertype, or a primitive for a boxed field, is not found
                            // and only a warning is logged.
                            Method writeMethod = sourceType.getMethod("set"+f.getName().substring(0, 1).toUpperCase().concat(f.getName().substring(1)),f.getType());

                            DataField.ColumnType refBDColumn = ((DataField) annotation).column();

                            MethodMap methodMap;
                            // An existing entry is reused so a getter from the read build is kept;
                            // when two fields share a column, the later field's setter wins, and
                            // subclass fields come later.
                            if(fieldsMethodsMap.containsKey(refBDColumn)){
                                methodMap = fieldsMethodsMap.get(refBDColumn);
                            }else{
                                methodMap = new MethodMap();
                            }

                            methodMap.setSetMethod(writeMethod);

                            if(!fieldsMethodsMap.containsKey(refBDColumn)){

                                fieldsMethodsMap.put(refBDColumn, methodMap);
                            }

                        } catch (SecurityException e) {
                            Log.d("USERDATAENTITY","WARNING : Unable to access setter function for field "+f.getName()+" and class type : "+sourceType.getName());
                        } catch (NoSuchMethodException e) {
                            Log.d("USERDATAENTITY","WARNING : Unable to locate the setter for field "+f.getName()+" and class type : "+sourceType.getName());
                        }

                    }
                }
            }
        }
    }

    /**
     * Recurses to the root superclass first, so inherited fields come before the class's own;
     * fields of every visibility, static ones included, are collected, and later only the
     * annotated ones are used.
     */
    private static List<Field> buildFieldList(Class classe){
        List<Field> fields = new ArrayList<Field>();
        Class superClass =  classe.getSuperclass();
        if (superClass != null ){
            fields.addAll( buildFieldList(superClass));
        }

        List<Field> declaredFields =  Arrays.asList(classe.getDeclaredFields());
        fields.addAll(declaredFields);


        return fields;
    }


    /**
     * Works like the write build but for getters: it looks up a public no-argument method named
     * get plus the capitalized field name, so an isX getter for a boolean field is not found.
     */
    public void buildReadableStruc(){
        if(!isReadableStrucLoaded){
            isReadableStrucLoaded=true;
            List<Field> fields = buildFieldList(sourceType);
            for(Field f : fields){
                Annotation[] annotations = f.getDeclaredAnnotations();
                for(Annotation annotation :  annotations){
                    if(annotation instanceof DataField){
                        try {
                            Method readMethod = sourceType.getMethod("get"+f.getName().substring(0, 1).toUpperCase().concat(f.getName().substring(1)));
                            DataField.ColumnType refBDColumn = ((DataField) annotation).column();

                            MethodMap methodMap;
                            if(fieldsMethodsMap.containsKey(refBDColumn)){
                                methodMap = fieldsMethodsMap.get(refBDColumn);

                            }else{
                                methodMap = new MethodMap();
                            }
                            methodMap.setGetMethod(readMethod);
                            if(!fieldsMethodsMap.containsKey(refBDColumn)){
                                fieldsMethodsMap.put(refBDColumn, methodMap);
                            }

                        } catch (SecurityException e) {
                            Log.d("USERDATAENTITY","WARNING : Unable to access getter function for field "+f.getName()+" and class type : "+sourceType.getName());
                        } catch (NoSuchMethodException e) {
                            Log.d("USERDATAENTITY","WARNING : Unable to locate the getter for field "+f.getName()+" and class type : "+sourceType.getName());
                        }

                    }
                }
            }
        }
    }

    /**
     * Each call makes a new instance with an empty map, so builds are not shared between calls.
     */
    public static UserDataEntityClassStructure createFrom(Class<? extends IUserDataEntity> classType) {
        return new UserDataEntityClassStructure(classType);
    }


    /**
     * Holds the getter and setter found for one column; either may be null.
     */
    private class MethodMap{

        private Method getMethod;
        private Method setMethod;

        public Method getGetMethod() {
            return getMethod;
        }

        public void setGetMethod(Method getMethod) {
            this.getMethod = getMethod;
        }

        public Method getSetMethod() {
            return setMethod;
        }

        public void setSetMethod(Method setMethod) {
            this.setMethod = setMethod;
        }

    }

}
