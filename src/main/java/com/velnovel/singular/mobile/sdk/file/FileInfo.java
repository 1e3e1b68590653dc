/*
 * Holds one file record as a mutable bean: ids for the record, the remote file and the owning
 * user, plus name, path, size, type, creation time, status, URL and last-use time. Callers build
 * it empty, with only an id, or with all eleven values, and can change any value later through the
 * setters; no member checks a value or derives one from another. toString walks the fields in a
 * fixed order. For each field it appends a label returned by a helper call, whose integer
 * arguments are worked out step by step, then the field's value. It ends with a closing brace.
 */
package com.velnovel.singular.mobile.sdk.file;

import com.velnovel.singular.mobile.sdk.StringRegionHelper;
import com.velnovel.singular.mobile.sdk.XorStringHelper;
import com.velnovel.singular.mobile.sdk.XorStringDecoder2;
import com.velnovel.singular.mobile.sdk.PrefixChecker;
import com.velnovel.singular.mobile.sdk.BooleanFormatter;
import com.velnovel.singular.mobile.sdk.StateRuntimeException;
import com.velnovel.singular.mobile.sdk.StringUnscrambler;

public class FileInfo {
    /**
     * Every field is a wrapper or String reference, so each stays null until a constructor or
     * setter supplies it, and toString writes such a null through StringBuilder as the text null.
     */
    private Long id;

    private Long fileWebId;

    private Long userId;

    private String name;

    private String path;

    private Long size;

    private Integer type;

    private String createTime;

    private Integer status;

    private String url;

    /**
     * Kept as a Long, while createTime is held as a String; nothing in this class converts between
     * the two forms.
     */
    private Long lastUseTime;

    /**
     * Leaves every field null, so all values must then come from the setters.
     */
    public FileInfo() {
    }

    /**
     * Sets only id and leaves the other ten fields null.
     */
    public FileInfo(Long id) {
        this.id = id;
    }

    /**
     * Copies each argument straight into the field of the same name, with no null or range checks.
     * id, fileWebId and userId are three adjacent Long parameters, so mixing up their order still
     * compiles and silently stores the values in the wrong fields.
     */
    public FileInfo(Long id, Long fileWebId, Long userId, String name, String path, Long size, Integer type, String createTime, Integer status, String url, Long lastUseTime) {
        this.id = id;
        this.fileWebId = fileWebId;
        this.userId = userId;
        this.name = name;
        this.path = path;
        this.size = size;
        this.type = type;
        this.createTime = createTime;
        this.status = status;
        this.url = url;
        this.lastUseTime = lastUseTime;
    }

    /**
     * Each getter returns the stored reference as it is, null included, and computes nothing.
     */
    public String getCreateTime() {
        return createTime;
    }

    public Long getFileWebId() {
        return fileWebId;
    }

    public Long getId() {
        return id;
    }

    public Long getLastUseTime() {
        return lastUseTime;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public Long getSize() {
        return size;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * The assignment sits in a try whose StateRuntimeException handler is empty, so if that
     * exception ever surfaces the setter returns without reporting it; every setter below repeats
     * this shape.
     */
    public void setCreateTime(String createTime) {
        try {
            this.createTime = createTime;
        } catch (StateRuntimeException e) {
        }
    }

    public void setFileWebId(Long fileWebId) {
        try {
            this.fileWebId = fileWebId;
        } catch (StateRuntimeException e) {
        }
    }

    public void setId(Long id) {
        try {
            this.id = id;
        } catch (StateRuntimeException e) {
        }
    }

    public void setLastUseTime(Long lastUseTime) {
        try {
            this.lastUseTime = lastUseTime;
        } catch (StateRuntimeException e) {
        }
    }

    public void setName(String name) {
        try {
            this.name = name;
        } catch (StateRuntimeException e) {
        }
    }

    public void setPath(String path) {
        try {
            this.path = path;
        } catch (StateRuntimeException e) {
        }
    }

    public void setSize(Long size) {
        try {
            this.size = size;
        } catch (StateRuntimeException e) {
        }
    }

    public void setStatus(Integer status) {
        try {
            this.status = status;
        } catch (StateRuntimeException e) {
        }
    }

    public void setType(Integer type) {
        try {
            this.type = type;
        } catch (StateRuntimeException e) {
        }
    }

    public void setUrl(String url) {
        try {
            this.url = url;
        } catch (StateRuntimeException e) {
        }
    }

    public void setUserId(Long userId) {
        try {
            this.userId = userId;
        } catch (StateRuntimeException e) {
        }
    }

    // Field labels are decoded from encoded strings with keys computed step by step.
    @Override
    public String toString() {
        // Receives every label and value in field order; the final return adds the closing brace
        // and builds the string.
        StringBuilder builder = new StringBuilder();
        // tailGuard and tailStep are read only in the lastUseTime section. They keep these
        // starting values unless the lastUseStep check falls to its else path, which copies guard
        // and sets tailStep.
        String tailGuard = "";
        // firstFlag chooses the starting values for the id section: its zero path sets idLabel to
        // a string and idStep to 13, while the nonzero path leaves idLabel null.
        int firstFlag = Integer.parseInt("");
        int tailShift = 1;
        int tailStep = 0;
        int idStep;
        int idBase;
        int idShift;
        String idLabel;
        // guard is parsed before nearly every step below and reassigned in the branch taken. On
        // its zero path a step computes a key or appends to the builder; the nonzero path only
        // bumps counters.
        String guard;
        if (firstFlag != 0) {
            guard = "";
            idStep = 11;
            idBase = 0;
            idShift = 1;
            idLabel = null;
        } else {
            idLabel = "";
            guard = "";
            idStep = 13;
            idBase = 11;
            idShift = 2;
        }
        int idKey;
        int idAddA;
        int idAddB;
        // On the zero path idStep is 13, so the key starts as 11 << 2 = 44 and idStep is reset to
        // 0 before the next check.
        if (idStep != 0) {
            guard = "";
            idKey = idBase << idShift;
            idStep = 0;
            idAddA = 2;
            idAddB = 2;
        } else {
            idStep += 12;
            idAddA = 1;
            idAddB = 1;
            idKey = 1;
        }
        int idFlag = Integer.parseInt(guard);
        int tailBase = 4;
        int idDivisor;
        // The zero path adds idAddA + idAddB, taking the key from 44 to 48, sets the divisor to 11
        // and sets idStep to 12 so that the division below runs.
        if (idFlag != 0) {
            idStep += 4;
            idDivisor = 0;
        } else {
            idKey += idAddA + idAddB;
            idStep += 12;
            guard = "";
            idDivisor = 11;
        }
        int idValueStep;
        if (idStep != 0) {
            // Integer division by 11 + 11: 48 / 22 = 2, the key later passed with 21 to
            // StringUnscrambler.
            idKey /= idDivisor + idDivisor;
            guard = "";
            idValueStep = 0;
        } else {
            idValueStep = idStep + 6;
        }
        if (Integer.parseInt(guard) != 0) {
            idValueStep += 4;
        } else {
            // The id label comes from idLabel, key 2 and the constant 21. idValueStep then becomes
            // 9, which lets the next check append the id itself.
            builder.append(StringUnscrambler.copyValueOf(idLabel, idKey, 21));
            idValueStep += 9;
            guard = "";
        }
        int webIdStep;
        if (idValueStep != 0) {
            // id follows its label directly, with no separator or quote in between.
            builder.append(id);
            guard = "";
            webIdStep = 0;
        } else {
            webIdStep = idValueStep + 6;
        }
        int webIdFlag = Integer.parseInt(guard);
        int createTimeAddend = 8;
        String webIdLabel;
        int webIdFactorA;
        int webIdFactorB;
        // The zero path sets the factors to 14 and 11 and raises webIdStep to 3, so the product
        // below is taken.
        if (webIdFlag != 0) {
            webIdStep += 8;
            webIdLabel = null;
            webIdFactorA = 0;
            webIdFactorB = 0;
        } else {
            webIdStep += 3;
            guard = "";
            webIdLabel = "";
            webIdFactorA = 14;
            webIdFactorB = 11;
        }
        int webIdAdd;
        int webIdKey;
        int webIdFlow;
        int webIdTerm;
        // webIdKey starts as 14 * 11 = 154, and webIdTerm starts at 3 so that the next step can
        // grow it.
        if (webIdStep != 0) {
            webIdAdd = 3;
            guard = "";
            webIdKey = webIdFactorA * webIdFactorB;
            webIdFlow = 0;
            webIdTerm = 3;
        } else {
            webIdFlow = webIdStep + 8;
            webIdAdd = 1;
            webIdTerm = 1;
            webIdKey = 1;
        }
        if (Integer.parseInt(guard) != 0) {
            webIdFlow += 7;
        } else {
            // webIdTerm becomes 3 + 3 + 3 = 9; the next step adds it to make 163.
            webIdTerm = webIdTerm + webIdAdd + webIdAdd;
            webIdFlow += 13;
            guard = "";
        }
        int webIdDivA;
        int webIdDivB;
        if (webIdFlow != 0) {
            webIdKey += webIdTerm;
            guard = "";
            webIdFlow = 0;
            webIdDivA = 11;
            webIdDivB = 11;
        } else {
            webIdFlow += 5;
            webIdDivA = 0;
            webIdDivB = 0;
        }
        int webIdDivisor;
        if (Integer.parseInt(guard) != 0) {
            webIdFlow += 8;
            webIdDivisor = 1;
        } else {
            // The divisor is 11 + (11 + 11) = 33, so the key passed with 53 below is 163 / 33 = 4
            // under integer division.
            webIdDivisor = webIdDivA + (webIdDivB + webIdDivA);
            webIdFlow += 3;
            guard = "";
        }
        if (webIdFlow != 0) {
            // webIdLabel is replaced by the helper's result. The label is appended first and
            // fileWebId after it, through webIdValue.
            webIdLabel = StringUnscrambler.copyValueOf(webIdLabel, webIdKey / webIdDivisor, 53);
            guard = "";
            webIdFlow = 0;
        } else {
            webIdFlow += 12;
        }
        Long webIdValue;
        if (Integer.parseInt(guard) != 0) {
            webIdFlow += 9;
            webIdValue = null;
        } else {
            builder.append(webIdLabel);
            webIdValue = fileWebId;
            webIdFlow += 3;
            guard = "";
        }
        String userIdLabel;
        int userIdStep;
        int userIdBase;
        if (webIdFlow != 0) {
            // Appends the fileWebId value and seeds the userId section with base 10 and an empty
            // label.
            builder.append(webIdValue);
            guard = "";
            userIdLabel = "";
            userIdStep = 0;
            userIdBase = 10;
        } else {
            userIdStep = webIdFlow + 8;
            userIdBase = 0;
            userIdLabel = null;
        }
        int userIdAdd;
        int userIdKey;
        if (Integer.parseInt(guard) != 0) {
            userIdStep += 9;
            userIdAdd = 1;
            userIdKey = 1;
        } else {
            // userId key: 10 << 2 = 40, and the next step adds 2 + 2 to reach 44.
            userIdStep += 4;
            userIdKey = userIdBase << 2;
            guard = "";
            userIdAdd = 2;
        }
        int userIdFlow;
        if (userIdStep != 0) {
            userIdKey += userIdAdd + userIdAdd;
            guard = "";
            userIdFlow = 0;
        } else {
            userIdFlow = userIdStep + 11;
        }
        int userIdCounter;
        int userIdDivisor;
        if (Integer.parseInt(guard) != 0) {
            userIdCounter = userIdFlow + 14;
            userIdDivisor = 1;
        } else {
            // The divisor 20 turns the key into 44 / 20 = 2 under integer division. Setting
            // userIdCounter to 8 makes the next check call PrefixChecker.
            userIdDivisor = 20;
            userIdCounter = userIdFlow + 8;
            guard = "";
        }
        if (userIdCounter != 0) {
            // The string PrefixChecker returns becomes the label; it is built from key 2 and the
            // constant 106.
            userIdLabel = PrefixChecker.startsWith(userIdLabel, userIdKey / userIdDivisor, 106);
            guard = "";
            userIdCounter = 0;
        } else {
            userIdCounter += 10;
        }
        Long userIdValue;
        if (Integer.parseInt(guard) != 0) {
            userIdCounter += 12;
            userIdValue = null;
        } else {
            builder.append(userIdLabel);
            userIdValue = userId;
            userIdCounter += 7;
            guard = "";
        }
        if (userIdCounter != 0) {
            // Writes userId and then a single quote character, so that quote sits between the
            // userId value and the name label.
            builder.append(userIdValue);
            builder.append('\'');
            guard = "";
            userIdCounter = 0;
        } else {
            userIdCounter += 12;
        }
        int nameStep;
        int nameBase;
        String nameLabel;
        int nameSeed;
        if (Integer.parseInt(guard) != 0) {
            nameStep = userIdCounter + 14;
            nameBase = 0;
            nameLabel = null;
            nameSeed = 0;
        } else {
            // The zero path seeds the name section with base 14 and seed 18, and nameStep becomes
            // 2 so that the doubling below runs.
            nameStep = userIdCounter + 2;
            nameLabel = "";
            guard = "";
            nameBase = 14;
            nameSeed = 18;
        }
        int nameDouble;
        int nameFlow;
        if (nameStep != 0) {
            guard = "";
            nameDouble = nameBase + nameBase;
            nameFlow = 0;
        } else {
            nameFlow = nameStep + 14;
            nameDouble = 1;
        }
        int nameQuad;
        if (Integer.parseInt(guard) != 0) {
            nameFlow += 13;
            nameQuad = 1;
        } else {
            nameQuad = nameDouble + nameDouble;
            nameFlow += 10;
            guard = "";
        }
        int nameKey;
        int nameShiftBase;
        if (nameFlow != 0) {
            guard = "";
            // Name key: the doubled base is 28, doubled again it is 56, and 14 + 28 + 56 = 98. The
            // next step adds 4 << 2 = 16, giving 114.
            nameKey = nameBase + (nameDouble + nameQuad);
            nameFlow = 0;
            nameShiftBase = 4;
        } else {
            nameFlow += 12;
            nameShiftBase = 1;
            nameKey = 1;
        }
        if (Integer.parseInt(guard) != 0) {
            nameFlow += 7;
        } else {
            nameKey += nameShiftBase << 2;
            nameFlow += 14;
            guard = "";
        }
        int nameCounter;
        int nameDivisor;
        if (nameFlow != 0) {
            guard = "";
            nameCounter = 0;
            nameDivisor = 28;
        } else {
            nameCounter = nameFlow + 14;
            nameDivisor = 1;
        }
        if (Integer.parseInt(guard) != 0) {
            nameCounter += 4;
        } else {
            // Dividing 114 by 28 gives 4, passed with seed 18; the helper's string is appended as
            // the name label, and then this.name follows.
            builder.append(StringRegionHelper.regionMatches(nameLabel, nameSeed, nameKey / nameDivisor));
            nameCounter += 5;
            guard = "";
        }
        int pathStep;
        if (nameCounter != 0) {
            builder.append(this.name);
            guard = "";
            pathStep = 0;
        } else {
            pathStep = nameCounter + 8;
        }
        int pathBase;
        String pathLabel;
        int pathSeed;
        if (Integer.parseInt(guard) != 0) {
            pathStep += 14;
            pathBase = 0;
            pathLabel = null;
            pathSeed = 0;
        } else {
            // The zero path seeds the path section with base 15 and seed 8.
            pathBase = 15;
            pathStep += 12;
            pathLabel = "";
            guard = "";
            pathSeed = 8;
        }
        int pathAdd;
        int pathKey;
        if (pathStep != 0) {
            guard = "";
            // Path key: 15 * 9 = 135, then 4 + 8 is added for 147.
            pathKey = pathBase * 9;
            pathStep = 0;
            pathAdd = 4;
        } else {
            pathStep += 10;
            pathAdd = 1;
            pathKey = 1;
        }
        int pathDouble;
        if (Integer.parseInt(guard) != 0) {
            pathStep += 8;
            pathDouble = 1;
        } else {
            pathDouble = pathAdd + pathAdd;
            pathStep += 4;
            guard = "";
        }
        int pathAndSizeFlow;
        int pathDivisor;
        if (pathStep != 0) {
            pathKey += pathAdd + pathDouble;
            guard = "";
            pathAndSizeFlow = 0;
            pathDivisor = 9;
        } else {
            pathAndSizeFlow = pathStep + 6;
            pathDivisor = 0;
        }
        if (Integer.parseInt(guard) != 0) {
            pathAndSizeFlow += 11;
        } else {
            // The divisor is 9 << 2 = 36, so the key is 147 / 36 = 4, passed with seed 8 to
            // StringRegionHelper.
            pathKey /= pathDivisor << 2;
            pathAndSizeFlow += 7;
            guard = "";
        }
        FileInfo info;
        if (pathAndSizeFlow != 0) {
            builder.append(StringRegionHelper.regionMatches(pathLabel, pathSeed, pathKey));
            // info is set to this only on this branch, and the path value is read through info in
            // the next step, so any change must keep this assignment ahead of that read.
            info = this;
            guard = "";
            pathAndSizeFlow = 0;
        } else {
            pathAndSizeFlow += 5;
            info = null;
        }
        int sizeBase;
        if (Integer.parseInt(guard) != 0) {
            pathAndSizeFlow += 15;
            sizeBase = 0;
        } else {
            // Appends the path value and seeds the size section with base 13.
            builder.append(info.path);
            pathAndSizeFlow += 7;
            guard = "";
            sizeBase = 13;
        }
        int sizeKey;
        if (pathAndSizeFlow != 0) {
            guard = "";
            // Size key: 13 + 13 = 26, then 13 << 2 = 52 is added below for 78, and 4 + 8 for 90.
            sizeKey = sizeBase + sizeBase;
            pathAndSizeFlow = 0;
        } else {
            pathAndSizeFlow += 15;
            sizeKey = 1;
        }
        int sizeShift;
        if (Integer.parseInt(guard) != 0) {
            pathAndSizeFlow += 15;
            sizeBase = 0;
            sizeShift = 1;
            sizeKey = 1;
        } else {
            pathAndSizeFlow += 8;
            guard = "";
            sizeShift = 2;
        }
        int sizeAdd;
        if (pathAndSizeFlow != 0) {
            sizeKey += sizeBase << sizeShift;
            guard = "";
            pathAndSizeFlow = 0;
            sizeAdd = 4;
        } else {
            pathAndSizeFlow += 7;
            sizeAdd = 1;
        }
        int sizeDouble;
        if (Integer.parseInt(guard) != 0) {
            pathAndSizeFlow += 13;
            sizeDouble = 1;
        } else {
            sizeDouble = sizeAdd + sizeAdd;
            pathAndSizeFlow += 7;
            guard = "";
        }
        int sizeStep;
        int sizeSeed;
        if (pathAndSizeFlow != 0) {
            sizeKey += sizeAdd + sizeDouble;
            guard = "";
            sizeStep = 0;
            sizeSeed = 13;
        } else {
            sizeStep = pathAndSizeFlow + 6;
            sizeSeed = 0;
        }
        int sizeFlow;
        int sizeDivisorPart;
        if (Integer.parseInt(guard) != 0) {
            sizeFlow = sizeStep + 8;
            sizeDivisorPart = 1;
        } else {
            // The divisor part is 13 + 13 = 26, so together with sizeSeed the divisor below is 13
            // + 26 = 39.
            sizeDivisorPart = sizeSeed + sizeSeed;
            sizeFlow = sizeStep + 11;
            guard = "";
        }
        if (sizeFlow != 0) {
            // sizeSeed is still 13 during this division, which gives 90 / 39 = 2. Only after that
            // is it replaced by 54 for the helper call, so the two statements must stay in this
            // order.
            sizeKey /= sizeSeed + sizeDivisorPart;
            sizeSeed = 54;
            guard = "";
            sizeFlow = 0;
        } else {
            sizeFlow += 12;
        }
        int sizeCounter;
        if (Integer.parseInt(guard) != 0) {
            sizeCounter = sizeFlow + 6;
        } else {
            // The BooleanFormatter result for key 2, seed 54 and an empty string is appended as
            // the size label, and the size value follows.
            builder.append(BooleanFormatter.equals(sizeKey, sizeSeed, ""));
            sizeCounter = sizeFlow + 2;
            guard = "";
        }
        if (sizeCounter != 0) {
            builder.append(size);
            guard = "";
            sizeCounter = 0;
        } else {
            sizeCounter += 12;
        }
        String typeLabel;
        if (Integer.parseInt(guard) != 0) {
            sizeCounter += 15;
            typeLabel = null;
        } else {
            // Closes the size value with a quote and starts the type label as an empty string.
            builder.append('\'');
            sizeCounter += 2;
            typeLabel = "";
            guard = "";
        }
        int typeKey;
        if (sizeCounter != 0) {
            guard = "";
            sizeCounter = 0;
            // Type key: 198 here; adding typeAdd 8 gives 206.
            typeKey = 198;
        } else {
            sizeCounter += 5;
            typeKey = 1;
        }
        int typeStep;
        int typeAdd;
        if (Integer.parseInt(guard) != 0) {
            typeStep = sizeCounter + 11;
            typeAdd = 1;
        } else {
            typeStep = sizeCounter + 8;
            guard = "";
            typeAdd = 8;
        }
        int typeDivA;
        int typeDivB;
        if (typeStep != 0) {
            guard = "";
            typeKey += typeAdd;
            typeStep = 0;
            typeDivA = 18;
            typeDivB = 18;
        } else {
            typeStep += 7;
            typeDivA = 0;
            typeDivB = 0;
        }
        int typeFlow;
        if (Integer.parseInt(guard) != 0) {
            typeFlow = typeStep + 11;
        } else {
            // Divided by 18 + 18 = 36, 206 gives 5 under integer division; XorStringDecoder2
            // receives it with the empty typeLabel.
            typeLabel = XorStringDecoder2.insert(typeLabel, typeKey / (typeDivA + typeDivB));
            typeFlow = typeStep + 8;
            guard = "";
        }
        Integer typeValue;
        if (typeFlow != 0) {
            builder.append(typeLabel);
            typeValue = this.type;
            guard = "";
            typeFlow = 0;
        } else {
            typeFlow += 10;
            typeValue = null;
        }
        int createTimeSeed;
        String createTimeLabel;
        if (Integer.parseInt(guard) != 0) {
            typeFlow += 14;
            createTimeSeed = 0;
            createTimeLabel = null;
        } else {
            // Appends the type value, with no quote after it, and sets the createTime seed to 68.
            builder.append(typeValue);
            createTimeSeed = 68;
            typeFlow += 12;
            createTimeLabel = "";
            guard = "";
        }
        int createTimePartA;
        int createTimePartB;
        int createTimePartC;
        if (typeFlow != 0) {
            guard = "";
            typeFlow = 0;
            createTimePartA = 16;
            createTimePartB = 16;
            createTimePartC = 16;
        } else {
            typeFlow += 5;
            createTimePartA = 0;
            createTimePartB = 0;
            createTimePartC = 0;
        }
        int createTimeKey;
        if (Integer.parseInt(guard) != 0) {
            typeFlow += 4;
            createTimeKey = 1;
            createTimePartC = 0;
        } else {
            // createTime key: 16 + 16 = 32, and the next step adds 16 << 2 = 64 for 96.
            createTimeKey = createTimePartA + createTimePartB;
            typeFlow += 12;
            guard = "";
        }
        if (typeFlow != 0) {
            createTimeKey += createTimePartC << 2;
            guard = "";
            typeFlow = 0;
        } else {
            typeFlow += 7;
        }
        int createTimeFlag = Integer.parseInt(guard);
        int createTimeStep = typeFlow + 14;
        // createTimeAddend stays 8 on the zero path, as set at the top of the method, and is added
        // to give 104; the nonzero path would drop it to 1.
        if (createTimeFlag != 0) {
            createTimeAddend = 1;
        } else {
            guard = "";
        }
        int createTimeDivBase;
        int createTimeDivShift;
        if (createTimeStep != 0) {
            guard = "";
            createTimeKey += createTimeAddend;
            createTimeStep = 0;
            createTimeDivBase = 6;
            createTimeDivShift = 2;
        } else {
            createTimeStep += 7;
            createTimeDivBase = 0;
            createTimeDivShift = 1;
        }
        if (Integer.parseInt(guard) != 0) {
            createTimeStep += 13;
        } else {
            // The divisor is 6 << 2 = 24, so the key is 104 / 24 = 4, passed with seed 68.
            createTimeLabel = StringRegionHelper.regionMatches(createTimeLabel, createTimeSeed, createTimeKey / (createTimeDivBase << createTimeDivShift));
            createTimeStep += 10;
            guard = "";
        }
        int createTimeCounter;
        if (createTimeStep != 0) {
            builder.append(createTimeLabel);
            // createTimeLabel is reused: once the label has been appended it is overwritten with
            // the createTime field, which the next step appends followed by a quote.
            createTimeLabel = createTime;
            guard = "";
            createTimeCounter = 0;
        } else {
            createTimeCounter = createTimeStep + 11;
        }
        if (Integer.parseInt(guard) != 0) {
            createTimeCounter += 7;
        } else {
            builder.append(createTimeLabel);
            builder.append('\'');
            createTimeCounter += 15;
            guard = "";
        }
        int statusBase;
        String statusLabel;
        int statusStep;
        int statusSeed;
        if (createTimeCounter != 0) {
            // The status section uses base 15 and seed 74.
            statusBase = 15;
            statusLabel = "";
            guard = "";
            statusStep = 0;
            statusSeed = 74;
        } else {
            statusStep = createTimeCounter + 13;
            statusBase = 0;
            statusLabel = null;
            statusSeed = 0;
        }
        int statusAdd;
        int statusKey;
        if (Integer.parseInt(guard) != 0) {
            statusStep += 12;
            statusKey = 1;
            statusAdd = 1;
        } else {
            // Status key: 15 * 13 = 195, then statusAdd 3 plus its double 6 brings it to 204.
            statusKey = statusBase * 13;
            statusAdd = 3;
            statusStep += 4;
            guard = "";
        }
        int statusDouble;
        int statusFlow;
        if (statusStep != 0) {
            guard = "";
            statusDouble = statusAdd + statusAdd;
            statusFlow = 0;
        } else {
            statusFlow = statusStep + 6;
            statusDouble = 1;
        }
        int statusDivBase;
        if (Integer.parseInt(guard) != 0) {
            statusFlow += 11;
            statusDivBase = 0;
        } else {
            statusFlow += 10;
            statusKey += statusAdd + statusDouble;
            guard = "";
            statusDivBase = 13;
        }
        int statusDivDouble;
        if (statusFlow != 0) {
            statusDivDouble = statusDivBase + statusDivBase;
            guard = "";
            statusFlow = 0;
        } else {
            statusFlow += 7;
            statusDivDouble = 1;
        }
        if (Integer.parseInt(guard) != 0) {
            statusFlow += 5;
        } else {
            // The divisor is 13 + 26 = 39, and 204 / 39 = 5 is passed with seed 74; the status
            // value and a quote follow the label.
            statusLabel = StringRegionHelper.regionMatches(statusLabel, statusSeed, statusKey / (statusDivBase + statusDivDouble));
            statusFlow += 10;
            guard = "";
        }
        Integer statusValue;
        int statusCounter;
        if (statusFlow != 0) {
            builder.append(statusLabel);
            statusValue = this.status;
            guard = "";
            statusCounter = 0;
        } else {
            statusCounter = statusFlow + 11;
            statusValue = null;
        }
        if (Integer.parseInt(guard) != 0) {
            statusCounter += 9;
        } else {
            builder.append(statusValue);
            builder.append('\'');
            statusCounter += 7;
            guard = "";
        }
        int urlBase;
        String urlLabel;
        int urlStep;
        int urlSeed;
        if (statusCounter != 0) {
            // The URL section uses base 16 and seed 54.
            urlBase = 16;
            urlLabel = "";
            guard = "";
            urlStep = 0;
            urlSeed = 54;
        } else {
            urlStep = statusCounter + 11;
            urlBase = 0;
            urlLabel = null;
            urlSeed = 0;
        }
        int urlShiftBase;
        int urlKey;
        if (Integer.parseInt(guard) != 0) {
            urlStep += 9;
            urlShiftBase = 1;
            urlKey = 1;
        } else {
            urlStep += 6;
            // URL key: 16 << 4 = 256, and the next step adds 4 << 2 = 16 for 272.
            urlKey = urlBase << 4;
            guard = "";
            urlShiftBase = 4;
        }
        int urlFlow;
        if (urlStep != 0) {
            urlKey += urlShiftBase << 2;
            guard = "";
            urlFlow = 0;
        } else {
            urlFlow = urlStep + 6;
        }
        int urlDivisor;
        if (Integer.parseInt(guard) != 0) {
            urlFlow += 12;
            urlDivisor = 1;
        } else {
            urlDivisor = 64;
            urlFlow += 13;
            guard = "";
        }
        int urlCounter;
        if (urlFlow != 0) {
            // 272 / 64 = 4 is passed with seed 54; the URL value and a quote follow the label.
            builder.append(StringRegionHelper.regionMatches(urlLabel, urlSeed, urlKey / urlDivisor));
            guard = "";
            urlCounter = 0;
        } else {
            urlCounter = urlFlow + 6;
        }
        int urlTail;
        if (Integer.parseInt(guard) != 0) {
            urlTail = urlCounter + 14;
        } else {
            builder.append(url);
            urlTail = urlCounter + 2;
            guard = "";
        }
        int lastUseStep;
        int lastUseBase;
        if (urlTail != 0) {
            builder.append('\'');
            guard = "";
            lastUseStep = 0;
            lastUseBase = 20;
        } else {
            lastUseStep = urlTail + 6;
            lastUseBase = 0;
        }
        int lastUseQuad;
        if (Integer.parseInt(guard) != 0) {
            lastUseStep += 5;
            lastUseQuad = 1;
        } else {
            // lastUseTime key: the base is 20, its quadruple 20 << 2 is 80, and their sum is 100.
            lastUseQuad = lastUseBase << 2;
            lastUseStep += 3;
            guard = "";
        }
        int lastUseKey;
        if (lastUseStep != 0) {
            guard = "";
            lastUseKey = lastUseBase + lastUseQuad;
            lastUseStep = 0;
            tailShift = 2;
        } else {
            lastUseStep += 12;
            lastUseKey = 1;
            tailBase = 1;
        }
        if (Integer.parseInt(guard) != 0) {
            lastUseStep += 12;
        } else {
            // tailBase is still 4 here, so 4 << 2 = 16 is added for 116. It becomes 5 only
            // afterwards, and swapping these two statements would change the key.
            lastUseKey += tailBase << tailShift;
            tailBase = 5;
            lastUseStep += 14;
            guard = "";
        }
        if (lastUseStep != 0) {
            // Divides by 5 << 2 = 20, so the key is 116 / 20 = 5. On this path tailGuard keeps its
            // starting value and tailStep stays 0.
            lastUseKey /= tailBase << 2;
        } else {
            tailStep = lastUseStep + 15;
            tailGuard = guard;
        }
        String lastUseLabel;
        if (Integer.parseInt(tailGuard) != 0) {
            tailStep += 9;
            lastUseLabel = null;
        } else {
            // XorStringHelper receives key 5, the constant 83 and an empty string. tailStep then
            // becomes 3, which lets the next check append the label and read lastUseTime.
            lastUseLabel = XorStringHelper.concat(lastUseKey, 83, "");
            tailStep += 3;
        }
        Long lastUseValue;
        if (tailStep != 0) {
            builder.append(lastUseLabel);
            lastUseValue = this.lastUseTime;
        } else {
            lastUseValue = null;
        }
        // A closing brace follows the last value with no quote, whereas the userId, size,
        // createTime, status and url values are each followed by a quote.
        return builder.append(lastUseValue).append('}').toString();
    }
}
