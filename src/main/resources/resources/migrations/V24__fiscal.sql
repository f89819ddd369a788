-- Fiscal documents: the SPED EFD file is stored whole with its record of the generation.
alter table sped_fiscal alter column estrutura_arquivo type text;
-- The numbering counters of the fiscal documents (NF-e, CT-e, MDF-e and NFS-e, production and
-- homologation), which the issue screens raise by one for each new document.
insert into empresa_contador (id, nome, ponteiro, data_atualizacao)
select nextval('seq_hibernate'), c.nome, 0, current_date
from (values ('PONTEIRO_NFE'), ('PONTEIRO_NFE_HOM'), ('PONTEIRO_CTE'), ('PONTEIRO_CTE_HOM'), ('PONTEIRO_MDFE'), ('PONTEIRO_MDFE_HOM'), ('PONTEIRO_NFSE')) as c(nome)
where not exists (select 1 from empresa_contador e where e.nome = c.nome);
-- The NF-e keeps its whole XML, that of its events and voids, and the text of its correction
-- letters.
alter table nfe alter column xml_pendente type text, alter column xml_autorizado type text,
    alter column xml_cancelamento type text, alter column xml_carta_correcao_1 type text,
    alter column xml_carta_correcao_2 type text, alter column xml_carta_correcao_3 type text,
    alter column xml_contingencia type text, alter column xml_inutilizacao type text,
    alter column xml_inutilizacao_retorno type text, alter column texto_carta_de_correcao type text,
    alter column texto_carta_de_correcao2 type text;
-- The DF-e distribution starts from NSU 0 for a company that has downloaded nothing yet; the
-- documents it brings are kept whole.
alter table nota_fiscal_download alter column xml type text;
alter table empresa alter column numero_nsu_nota_fiscal set default 0;
update empresa set numero_nsu_nota_fiscal = 0 where numero_nsu_nota_fiscal is null;
