-- The NFS-e keeps its whole signed RPS as sent and the NFS-e the city's server returns.
alter table nota_fiscal_servico alter column xml_envio type text, alter column xml_retorno type text;
