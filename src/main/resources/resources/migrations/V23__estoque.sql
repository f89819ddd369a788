-- Stock and purchasing: the NF-e XML that a goods receipt imports is stored whole, in the note
-- (nfe), the receipt and the entry note.
alter table nfe alter column xml_autorizado type text;
alter table nfe alter column xml_pendente type text;
alter table recebimento_produto alter column xml_recebimento_fiscal type text;
alter table nota_fiscal_entrada alter column xml_nota_fiscal_entrada type text;
alter table nota_fiscal_download alter column xml type text;
-- The fuel pump register shows the company's fuel prices, which a company saved by the program
-- holds as zero (the entity's default); the base company row starts with the same zeros.
update empresa set valor_gasolina = 0 where valor_gasolina is null;
update empresa set valor_gasolina_aditivada = 0 where valor_gasolina_aditivada is null;
update empresa set valor_etanol = 0 where valor_etanol is null;
update empresa set valor_diesel = 0 where valor_diesel is null;
update empresa set valor_diesel_s10 = 0 where valor_diesel_s10 is null;
