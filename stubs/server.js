// 替身后台: 本 App 后台服务器的本地替身 (stand-in), 不是真实后台。
// Stand-in for the app's backend server (not the real one). Listens on 127.0.0.1 only.
// 用法: PORT=8080 node stubs/server.js ; 数据来自 data.json, 修改只保存在内存中。
const http = require('http'), zlib = require('zlib'), crypto = require('crypto'), fs = require('fs'), url = require('url');

const db = JSON.parse(fs.readFileSync(__dirname + '/data.json', 'utf8'));
for (const k in db) if (db[k] && db[k].rows) db[k] = db[k].rows.map(r => Object.fromEntries(db[k].fields.map((f, i) => [f, r[i]]))); // fields+rows -> 对象
const PORT = +process.env.PORT || 8080;
const md5 = s => crypto.createHash('md5').update(String(s)).digest('hex');
const tokens = new Map(); // token -> user
const fail = (msg, type = '1000100010003') => ({ success: false, error: msg, errorMsg: msg, errorType: type });
const ok = data => (data === undefined ? { success: true } : { success: true, data });
const EXPIRED = fail('登录已失效,请重新登录', '1000100010002');
const NF = fail('not found');
const page = (list, n) => { n = Math.max(1, parseInt(n) || 1); return list.slice((n - 1) * 10, n * 10); };
const house = id => db.houses.find(h => h.houseId === String(id));
const houseType = h => `${h.rooms}室${h.rooms > 2 ? 2 : 1}厅${h.rooms > 3 ? 2 : 1}卫`;
const myTasks = u => db.leaseTasks.filter(t => t.userId === u.userId);
const myOrders = u => db.lockOrders.filter(o => o.userId === u.userId);
const myAudited = u => db.evaluations.filter(e => e.auditUser === u.userId);

// 纯色 PNG (zlib + crc32)
const crcT = [...Array(256)].map((_, n) => { for (let k = 0; k < 8; k++) n = n & 1 ? 0xedb88320 ^ (n >>> 1) : n >>> 1; return n >>> 0; });
const crc = b => { let c = -1; for (const x of b) c = crcT[(c ^ x) & 255] ^ (c >>> 8); return (c ^ -1) >>> 0; };
function chunk(type, data) {
  const td = Buffer.concat([Buffer.from(type), data]), b = Buffer.alloc(4 + td.length + 4);
  b.writeUInt32BE(data.length, 0); td.copy(b, 4); b.writeUInt32BE(crc(td), 8 + data.length);
  return b;
}
function png(rgb, w = 320, h = 120) {
  const ihdr = Buffer.alloc(13); ihdr.writeUInt32BE(w, 0); ihdr.writeUInt32BE(h, 4); ihdr.set([8, 2, 0, 0, 0], 8);
  const row = Buffer.alloc(1 + w * 3); for (let i = 0; i < w; i++) row.set(rgb, 1 + i * 3);
  return Buffer.concat([Buffer.from([137, 80, 78, 71, 13, 10, 26, 10]), chunk('IHDR', ihdr),
    chunk('IDAT', zlib.deflateSync(Buffer.concat(Array(h).fill(row)))), chunk('IEND', Buffer.alloc(0))]);
}
const images = { banner1: png([230, 80, 60]), banner2: png([60, 140, 220]), banner3: png([70, 180, 90]) };

// 租约审批详情 (部分字段由数据推出)
function taskDetail(t) {
  const h = house(t.houseId), p = t.netPrice, plat = t.serviceType === '平台服务费', fee = p * 12 * 0.05;
  const start = t.contractStartDate, end = +start.slice(0, 4) + (t.increase ? 2 : 1) + start.slice(4);
  return {
    pageType: t.pageType, sfContractCode: t.contractCode, houseCode: h.houseCode, houseType: houseType(h), projectName: h.projectName,
    signType: t.signType || '新签', netPrice: p, contractStartDate: start, contractEndDate: end,
    signingCycleDay: Math.round((Date.parse(end) - Date.parse(start)) / 864e5),
    depositType: '押一付三', payDeposit: p, serviceType: t.serviceType, serviceFee: plat ? String(fee) : '5%',
    serviceDiscount: plat ? '90' : '', serviceTotal: plat ? String(Math.round(fee * 0.9)) : '',
    financeProperty: '否', rentUse: '居住', increase: !!t.increase,
    cfCycleList: t.increase ? [{ netName: '第一年', netPrice: p }, { netName: '第二年', netPrice: Math.round(p * 1.05) }] : [{ netName: '租期内', netPrice: p }],
    tenantName: t.tenantName, tenantCredentialType: '身份证', tenantCredentailNo: '4101**********' + t.tenantPhone.slice(-4),
    tenantPhone: t.tenantPhone, houseId: t.houseId, adminAddress: (h.address.match(/^.*?区/) || [''])[0] + '****',
    contractProcess: t.pageType === 'D' ? '待审核' : t.flag === 'N' ? '已驳回' : '已通过',
  };
}
const lockOut = o => { const h = house(o.houseId); return { id: o.id, houseCode: h.houseCode, projectName: h.projectName, applyName: o.applyName, applyTime: o.applyTime, reason: o.reason, status: o.status, auditResult: o.auditResult }; };

const LOGIN = '/houseKeeper/v1/login', BIND = '/houseKeeper/my/v1/bindingPhoneEquipment';
const W = '/cfContract/cfContractWork/', L = '/work/applyLockPwdAction/', HM = '/houseKeeper/houseManager/';
const api = {
  [LOGIN](b) {
    let d; try { d = JSON.parse(b.data); } catch (e) { d = null; }
    if (!d || typeof d !== 'object') return fail('参数错误');
    const sign = md5(md5([d.deviceType, d.deviceID, d.version, d.userId, d.password].join('&')) + '&houseKeeper');
    if (String(d.sign).toLowerCase() !== sign) return fail('签名错误');
    const u = db.users.find(x => x.userId === d.userId);
    if (!u || String(d.password).toLowerCase() !== u.password) return fail('账号或密码错误');
    const token = crypto.randomBytes(16).toString('hex');
    tokens.set(token, u);
    return { success: true, token, data: { mobile: u.mobile, userRole: u.role } };
  },
  [BIND](b) {
    const u = db.users.find(x => x.userId === b.userId);
    if (!u) return fail('用户不存在');
    if (String(b.encrypted).toLowerCase() !== md5(`${b.userId}${b.time ?? ''}`)) return fail('二维码无效');
    u.imei = b.imei;
    return ok();
  },
  '/houseKeeper/getHomeBanner': (b, u, req) =>
    ok([1, 2, 3].map(i => ({ imageUrl: `http://${req.headers.host || '127.0.0.1:' + PORT}/images/banner${i}.png` }))),
  [W + 'appWorkCfContractApprovalTaskListCount']: (b, u) => ok(myTasks(u).filter(t => t.pageType === 'D').length),
  [W + 'appWorkCfContractApprovalTaskList'](b, u) {
    if (b.requestType !== 'D' && b.requestType !== 'Y') return fail('参数错误');
    const s = b.searchCode ? String(b.searchCode) : '';
    const list = myTasks(u).filter(t => t.pageType === b.requestType &&
      (!s || [t.contractCode, house(t.houseId).houseCode, t.tenantName].some(x => x.includes(s))));
    return ok(page(list, b.pageNum).map(t => { const h = house(t.houseId); return { taskId: t.taskId, cfContractId: t.cfContractId, contractCode: t.contractCode, houseCode: h.houseCode, projectName: h.projectName, tenantName: t.tenantName }; }));
  },
  [W + 'appWorkCfContractApprovalTaskDetail'](b, u) {
    const t = myTasks(u).find(t => t.taskId === String(b.taskId) && t.cfContractId === String(b.cfContractId));
    return t ? ok(taskDetail(t)) : fail('合同不存在');
  },
  '/houseKeeper/getHouseSecretInfo'(b) {
    const h = house(b.houseId);
    return h ? ok({ info: h.address, msg: '查看成功' }) : fail('房源不存在');
  },
  [W + 'appWorkCfContractApproval'](b, u) {
    const t = myTasks(u).find(t => t.taskId === String(b.taskId) && t.cfContractId === String(b.cfContractId));
    if (!t) return fail('合同不存在');
    if (t.pageType !== 'D') return fail('该合同已审核');
    if (b.flag !== 'Y' && b.flag !== 'N') return fail('参数错误');
    Object.assign(t, { pageType: 'Y', flag: b.flag, remark: b.remark || '' });
    return ok();
  },
  [HM + 'getListAuditEvaluate'](b, u) {
    if (b.isAudit !== 'audited') return fail('参数错误');
    return ok(page(myAudited(u), b.pageNum).map(e => { const h = house(e.houseId); return { evaluateId: e.evaluateId, estimateId: e.id, visionOrder: e.visionOrder, houseCode: h.houseCode, projectName: h.projectName, createTime: e.createTime }; }));
  },
  [L + 'applyorders'](b, u) {
    const st = String(b.status);
    if (st !== '0' && st !== '1') return fail('参数错误');
    return ok(page(myOrders(u).filter(o => o.status === st), b.pageNum).map(lockOut));
  },
  [L + 'applyorderDetail'](b, u) {
    const o = myOrders(u).find(o => String(o.id) === String(b.orderId));
    return o ? ok(lockOut(o)) : fail('申请不存在');
  },
  [L + 'auditApplyorder'](b, u) {
    const o = myOrders(u).find(o => String(o.id) === String(b.orderId));
    if (!o) return fail('申请不存在');
    if (o.status !== '0') return fail('该申请已审核');
    if (b.result !== 'Y' && b.result !== 'N') return fail('参数错误');
    Object.assign(o, { status: '1', auditResult: b.result === 'Y' ? '通过' : '驳回' });
    return ok();
  },
  [HM + 'getForRentHouseList'](b) {
    const f = k => (b[k] == null || b[k] === '' ? '' : String(b[k]));
    const [bc, fr, ss, sl, st] = ['businessCircle', 'fewRoom', 'surveyStatus', 'subwayLine', 'subwayStation'].map(f);
    const list = db.houses.filter(h => (!bc || h.businessCircle === bc) && (!fr || (fr === '4' ? h.rooms >= 4 : String(h.rooms) === fr)) &&
      (!ss || h.surveyStatus === ss) && (!sl || h.subwayLine === sl) && (!st || st.split(',').map(s => s.trim()).includes(h.subwayStation)));
    return ok(page(list, b.pageNum).map(h => ({ houseId: h.houseId, houseCode: h.houseCode, projectName: h.projectName, houseType: houseType(h), isPublic: h.isPublic,
      businessCircle: h.businessCircle, fewRoom: String(h.rooms), surveyStatus: h.surveyStatus, subwayLine: h.subwayLine, subwayStation: h.subwayStation })));
  },
  '/common/businessCircle/getBusinessCircleForHousekeeper': () => ok(db.businessCircles),
  [HM + 'getListEvaluate'](b) {
    const h = house(b.houseId);
    if (!h) return fail('房源不存在');
    const l = db.evaluations.filter(e => e.houseId === h.houseId).sort((a, c) => a.visionOrder - c.visionOrder);
    return ok({ estimateVOList: l.map(e => ({ id: e.id, visionOrder: e.visionOrder, createTime: e.createTime, isLook: e.visionOrder <= (h.looked || 0) + 1 })) });
  },
};

// 网页
const esc = s => String(s ?? '').replace(/[&<>"']/g, c => '&#' + c.charCodeAt(0) + ';');
const html = (title, body) => `<!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width,initial-scale=1"><title>${title}</title></head><body><h3>${title}</h3>${body}</body></html>`;
const btn = (label, js) => `<p><button onclick="${js}">${label}</button></p>`;
const links = tk => `<p><a href="${HM}help?token=${encodeURIComponent(tk)}">帮助(本站)</a></p><p><a href="https://www.example.com/">外部网站</a></p>`;
const nav = btn('评估列表', "window.webView.goEstimateList('')") + btn('门锁密码申请', "window.webView.goLockPasswordApplyList('')") + btn('返回', "window.webView.BackWebView('')");
function evalPage(title, q, ids) {
  const e = db.evaluations.find(e => (q.estimateId && String(e.id) === q.estimateId) || (q.evaluateId && (String(e.evaluateId) === q.evaluateId || String(e.id) === q.evaluateId)));
  const h = e && house(e.houseId);
  const info = e ? `<p>${esc(h.projectName)} ${esc(h.houseCode)}</p><p>第${e.visionOrder}次评估 ${esc(e.createTime)}</p><p>${esc(e.remark)}</p>` : '<p>未找到评估</p>';
  return html(title, ids.map(k => `<p>${k}: ${esc(q[k])}</p>`).join('') + info);
}
const pages = {
  [HM + 'appBacklogPage'](u, q, tk) {
    const d = myTasks(u).filter(t => t.pageType === 'D').length, lo = myOrders(u).filter(o => o.status === '0').length;
    return html('待办总览', `<ul><li>待审核租约: ${d}</li><li>待审核门锁密码申请: ${lo}</li><li>已审核评估: ${myAudited(u).length}</li></ul>` +
      nav + btn('提示', "alert('这是一条提示')") + btn('确认', "confirm('确定要继续吗?')") + links(tk));
  },
  [HM + 'myAllOrders']: (u, q, tk) => html('我的订单', '<p>交割确认</p><p id="loc">位置: 无</p><p id="img">图片: 无</p>' +
    btn('获取位置', "window.webView.getCurrentLocation('')") + btn('上传图片', "window.webView.upLoadImage('')") +
    btn('确认交割', "window.webView.statisticClick('a_delivery_confirm')") + nav + links(tk) +
    "<script>function setLocation(t){document.getElementById('loc').textContent='位置: '+t}function getImageUrl(p){document.getElementById('img').textContent='图片: '+p}</script>"),
  [HM + 'help']: (u, q, tk) => html('帮助', `<p>${esc(u.name)} 您好, 有问题请联系门店。</p><p><a href="${HM}appBacklogPage?token=${encodeURIComponent(tk)}">返回待办总览</a></p>`),
  [HM + 'evaluateAuditPage']: (u, q) => evalPage('评估审核', q, ['evaluateId', 'estimateId', 'visionOrder']),
  [HM + 'evaluatePage']: (u, q) => evalPage('评估详情', q, ['evaluateId', 'isPublic']),
};

function parseBody(req, s, form) {
  if (form || /urlencoded/.test(req.headers['content-type'] || '')) return Object.fromEntries(new url.URLSearchParams(s));
  try { const o = JSON.parse(s); return o && typeof o === 'object' ? o : {}; } catch (e) { return {}; }
}
const send = (res, code, type, data) => { res.writeHead(code, { 'Content-Type': type }); res.end(data); };
const json = (res, o, code = 200) => send(res, code, 'application/json; charset=utf-8', JSON.stringify(o));
const HT = 'text/html; charset=utf-8';

http.createServer((req, res) => {
  const u = new url.URL(req.url, 'http://127.0.0.1'), p = u.pathname, q = Object.fromEntries(u.searchParams);
  if (req.method === 'GET') {
    const m = /^\/images\/([\w-]+)\.png$/.exec(p);
    if (m) return images[m[1]] ? send(res, 200, 'image/png', images[m[1]]) : json(res, NF, 404);
    if (p === '/subway/getSubWayInfo') return json(res, ok(db.subway));
    if (pages[p]) {
      const user = tokens.get(q.token);
      return send(res, 200, HT, user ? pages[p](user, q, q.token) : html('登录已失效', ''));
    }
  }
  if (req.method !== 'POST' || !api[p]) return json(res, NF, 404);
  const chunks = [];
  req.on('data', c => chunks.push(c));
  req.on('end', () => {
    const b = parseBody(req, Buffer.concat(chunks).toString('utf8'), p === LOGIN);
    try {
      if (p === LOGIN || p === BIND) return json(res, api[p](b));
      const user = tokens.get(b.token);
      json(res, user ? api[p](b, user, req) : EXPIRED);
    } catch (e) { json(res, fail('服务器错误: ' + e.message)); }
  });
}).listen(PORT, '127.0.0.1', () => console.log(`stand-in server on http://127.0.0.1:${PORT}`));
