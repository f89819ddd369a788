-- The parameters of the notes that sales make, read by fixed id (the NF-e builders record 1, the
-- NFC-e builder record 2), each with its numbering pointer of the same id (which the NFC-e's
-- duplicate-number branch also reads by id), in homologation, series 1, at no limit
-- of value; the pointer and parameter screens edit them.
insert into ponteiro (id, descricao, documento, valor, valor_evento, idempresa)
select p.id, p.descricao, p.documento, 0, 0, 1
from (values (1, 'NFE SERIE 1', 'NFe'), (2, 'NFCE SERIE 1', 'NFCe')) as p(id, descricao, documento)
where not exists (select 1 from ponteiro n where n.id = p.id);
insert into nota_fiscal_parametro (id, descricao, modelo, serie, ambiente_emissao_nota_fiscal, forma_emissao_nota_fiscal,
    tipo_impressao_nota_fiscal, fuso_horario_nf, limite_total_nfe, idponteiro)
select p.id, p.descricao, p.modelo, '1', 'HOMOLOGACAO', 'NORMAL', p.impressao, '-03:00', 99999999.99,
    p.id
from (values (1, 'NFE', 'NFe', 'RETRATO'), (2, 'NFCE', 'NFCe', 'NFCE')) as p(id, descricao, modelo, impressao)
where not exists (select 1 from nota_fiscal_parametro n where n.id = p.id);
-- The authorized NFC-e and NF-e are kept whole.
alter table armazem_nota_fiscal_eletronica alter column xml type text;
-- The PDV prints one DANFCe and one DANFE of each note, and the NFC-e of a sale goes out with the
-- CFOP of a sale of goods inside the state, until the configuration says otherwise.
alter table empresa_configuracao alter column nfce_quantidade_impressao_pdv set default 1;
alter table empresa_configuracao alter column nfe_quantidade_impressao_pdv set default 1;
alter table empresa_configuracao alter column cfop_padrao_emissao_nf_ce set default '5102';
update empresa_configuracao set nfce_quantidade_impressao_pdv = coalesce(nfce_quantidade_impressao_pdv, 1),
    nfe_quantidade_impressao_pdv = coalesce(nfe_quantidade_impressao_pdv, 1),
    cfop_padrao_emissao_nf_ce = coalesce(cfop_padrao_emissao_nf_ce, '5102');
